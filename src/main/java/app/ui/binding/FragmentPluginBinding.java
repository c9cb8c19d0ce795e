package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.plugin.PluginWebView;

import app.plugin.PluginViewModel;
import app.plugin2.InlinePluginParams;
import app.plugin2.PluginHandler;
import app.ui.AppUtils;

/**
 * Binds a plugin or web tab (fragment_plugin): the web view runs the page of the view model's
 * plugin handler and reloads when the tab is refreshed (refresh button or pull-to-refresh, when
 * enabled), a progress indicator shows while the app logs in, and the included empty state
 * covers a tab with no page. Dirty bits: 0x1 logging in, 0x2 plugin params, 0x4 refresh signal,
 * 0x8 view model, 0x10 invalidate all.
 */
public class FragmentPluginBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    public long dirtyFlags = -1L;
    public final FrameLayout rootLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final PluginWebView webView;
    public final ProgressBar progressBar;
    public final PluginEmptyViewBinding emptyView;
    @Bindable
    @Nullable
    protected PluginViewModel viewModel;
    public RefreshHandler refreshHandler;

    static {
        // The empty state is included under the root and bound into slot 4.
        sIncludes.setIncludes(0, new String[]{"plugin_empty_view"}, new int[]{4},
                new int[]{R.layout.plugin_empty_view});
    }

    public FragmentPluginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private FragmentPluginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: logging in (0), plugin params (1), refresh signal (2).
        super(bindingComponent, root, 3);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.webView = (PluginWebView) bindings[2];
        this.webView.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.emptyView = (PluginEmptyViewBinding) bindings[4];
        setContainedBinding(this.emptyView);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentPluginBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_plugin, root, attachToRoot);
    }

    @Nullable
    public PluginViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((PluginViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable PluginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Fields 0 to 2 map to bits 0x1 to 0x4.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PluginViewModel viewModel = this.viewModel;
        PluginHandler handler = viewModel != null ? viewModel.getPluginHandler() : null;
        boolean loggingIn = false;
        InlinePluginParams params = null;
        Object refreshSignal = null;
        boolean swipeEnabled = false;
        int tintColor = 0;
        RefreshHandler refresh = null;

        if ((dirtyFlags & 0x19L) != 0L) {
            LiveData<Boolean> loggingInData = viewModel != null ? viewModel.getLoggingIn() : null;
            updateLiveDataRegistration(0, loggingInData);
            loggingIn = safeUnbox(loggingInData != null ? loggingInData.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            LiveData<InlinePluginParams> paramsData = handler != null ? handler.pluginParams : null;
            updateLiveDataRegistration(1, paramsData);
            params = paramsData != null ? paramsData.getValue() : null;
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            LiveData<Object> refreshData = viewModel != null ? viewModel.getRefreshSignal() : null;
            updateLiveDataRegistration(2, refreshData);
            refreshSignal = refreshData != null ? refreshData.getValue() : null;
        }
        if ((dirtyFlags & 0x18L) != 0L && viewModel != null) {
            swipeEnabled = viewModel.getSwipeToRefreshEnabled();
            tintColor = viewModel.getStyle().getThemeColor();
            refresh = refreshHandler;
            if (refresh == null) {
                refresh = new RefreshHandler();
                refreshHandler = refresh;
            }
            refresh.viewModel = viewModel;
        }

        if ((dirtyFlags & 0x18L) != 0L) {
            // The handler's clients and URL stream drive the web view; its params load the page.
            if (handler != null) {
                webView.setWebController(handler);
            }
            refreshLayout.setEnabled(swipeEnabled);
            AppUtils.setRefreshColor(refreshLayout, tintColor);
            refreshLayout.setOnRefreshListener(refresh);
            emptyView.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            AppUtils.setVisible(progressBar, loggingIn);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            webView.setParams(params);
        }
        // Only a refresh signal (or the first pass, which just arms the view) reaches the web
        // view: a new view model does not reload the page.
        if ((dirtyFlags & 0x14L) != 0L) {
            webView.setRefresh(refreshSignal);
            refreshLayout.setRefreshing(false);
        }
        executeBindingsOn(emptyView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return emptyView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        emptyView.invalidateAll();
        requestRebind();
    }

    /** Refreshes the tab bound last when the page is pulled down. */
    public static class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
        public PluginViewModel viewModel;

        @Override
        public void onRefresh() {
            viewModel.globalRefresh();
        }
    }
}
