/*
 * Keeps the notification center's views in step with a NotificationCenterViewModel and the groups
 * view model it exposes. setViewModel sets bit 0x10, and each of four observed LiveData values
 * sets its own bit through onFieldChange. executeBindings then recomputes only the values whose
 * masks match. The two included bindings, the collapsing navbar and the empty state, get the same
 * view model and lifecycle owner, and are invalidated, checked for pending work and flushed
 * together with this one. Pull-to-refresh goes through one reused RefreshHandler that forwards to
 * the view model bound last.
 */
package app.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

import app.notificationcenter.NotificationCenterViewModel;
import app.notificationcenter.NotificationGroupsViewModel;
import app.settings.table.TableSection;
import app.ui.AppUtils;
import app.ui.binding.CollapsingHeaderBinding;
import app.ui.binding.InnerCardBinding;

import java.util.Collections;
import java.util.List;

/**
 * Binds the notification center (fragment_notification_center): the collapsing navigation bar,
 * the table of notification groups (recent and earlier), pull-to-refresh, a progress indicator
 * until the first notifications arrive, and the included empty state. Dirty bits: 0x1
 * refreshing, 0x2 loading, 0x4 sections, 0x8 notifications, 0x10 view model, 0x20 invalidate
 * all.
 */
public class FragmentNotificationCenterBinding extends ViewDataBinding {
    /**
     * Six binding slots, of which the included layouts fill slots 4 and 5.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x20, which every
     * mask in executeBindings includes.
     */
    public long dirtyFlags = -1L;
    public final CoordinatorLayout rootLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final TableView table;
    public final ProgressBar progressBar;
    public final CollapsingHeaderBinding navbar;
    public final InnerCardBinding emptyView;
    @Bindable
    @Nullable
    protected NotificationCenterViewModel viewModel;
    public RefreshHandler refreshHandler;

    static {
        // The navigation bar (slot 4) and the empty state (slot 5) are included under the root.
        sIncludes.setIncludes(0, new String[]{"default_collapsing_navbar", "notifications_empty_view"},
                new int[]{4, 5}, new int[]{R.layout.default_collapsing_navbar, R.layout.notifications_empty_view});
    }

    public FragmentNotificationCenterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    private FragmentNotificationCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields: refreshing (0), loading (1), sections (2), notifications (3).
        super(bindingComponent, root, 4);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.table = (TableView) bindings[2];
        this.table.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.navbar = (CollapsingHeaderBinding) bindings[4];
        // Registering the included binding as contained makes it route its rebind requests through
        // this binding.
        setContainedBinding(this.navbar);
        this.emptyView = (InnerCardBinding) bindings[5];
        setContainedBinding(this.emptyView);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentNotificationCenterBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_notification_center, root, attachToRoot);
    }

    @Nullable
    public NotificationCenterViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2, the view model, is handled here; any other id returns false.
        if (2 == variableId) {
            setViewModel((NotificationCenterViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable NotificationCenterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings are handed the same lifecycle owner, so they track the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        navbar.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (field id 0) of the four registered LiveData count; other
        // reports return false.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            // Fields 0 to 3 map to bits 0x1 to 0x8.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a change during the pass
            // sets a bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NotificationCenterViewModel viewModel = this.viewModel;
        // This is read on every pass, since the notification and section blocks below both depend
        // on it.
        NotificationGroupsViewModel listViewModel = viewModel != null ? viewModel.getListViewModel() : null;
        boolean refreshing = false;
        boolean showProgress = false;
        List<TableSection> sections = null;
        int tintColor = 0;
        RefreshHandler handler = null;
        boolean loading = false;

        // 0x3b includes the notifications bit 0x8 although neither value here comes from it. The
        // progress block below needs loading, so when only notifications change (0x8), loading
        // must be read again too.
        if ((dirtyFlags & 0x3bL) != 0L) {
            LiveData<Boolean> refreshingData = viewModel != null ? viewModel.isRefreshing() : null;
            updateLiveDataRegistration(0, refreshingData);
            LiveData<Boolean> loadingData = viewModel != null ? viewModel.isLoading() : null;
            updateLiveDataRegistration(1, loadingData);
            loading = safeUnbox(loadingData != null ? loadingData.getValue() : null);
            // The pull indicator runs while this screen fetches (isRefreshing) or the app's
            // network client does (isLoading, when the tab bar shows).
            refreshing = loading || safeUnbox(refreshingData != null ? refreshingData.getValue() : null);
        }
        // For example, with loading true and no notification list yet, the indicator shows. When
        // the first list arrives (bit 0x8), this block reruns, notificationsData now holds a value
        // and showProgress turns false.
        if ((dirtyFlags & 0x3aL) != 0L) {
            // Observing the notifications also keeps the group sections being built from them.
            LiveData<?> notificationsData = listViewModel != null ? listViewModel.getNotifications() : null;
            updateLiveDataRegistration(3, notificationsData);
            // The indicator shows only until the first notification list arrives.
            showProgress = loading && (notificationsData == null || notificationsData.getValue() == null);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            LiveData<List<TableSection>> sectionsData = listViewModel != null ? listViewModel.sections : null;
            // Registering the sections LiveData in slot 2 brings section changes back as bit 0x4,
            // which reruns only this block and setSections below.
            updateLiveDataRegistration(2, sectionsData);
            sections = sectionsData != null ? sectionsData.getValue() : null;
        }
        // The tint and the handler depend only on the view model, so they are refreshed on 0x30
        // (view model or invalidate all). Without a view model, tintColor stays 0 and handler
        // stays null.
        if ((dirtyFlags & 0x30L) != 0L && viewModel != null) {
            tintColor = viewModel.getStyle().getThemeColor();
            handler = refreshHandler;
            if (handler == null) {
                handler = new RefreshHandler();
                refreshHandler = handler;
            }
            handler.viewModel = viewModel;
        }

        if ((dirtyFlags & 0x30L) != 0L) {
            navbar.setViewModel(viewModel);
            emptyView.setViewModel(viewModel);
            AppUtils.setRefreshColor(refreshLayout, tintColor);
            refreshLayout.setOnRefreshListener(handler);
        }
        // 0x33 is refreshing, loading, view model or invalidate all, which covers both inputs of
        // refreshing.
        if ((dirtyFlags & 0x33L) != 0L) {
            refreshLayout.setRefreshing(refreshing);
        }
        if ((dirtyFlags & 0x3aL) != 0L) {
            AppUtils.setVisible(progressBar, showProgress);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            // A missing section list is replaced by an empty list, so setSections here is never
            // passed null.
            table.setSections(sections != null ? sections : Collections.<TableSection>emptyList());
        }
        // The included bindings are flushed at the end of every pass, whatever bits were set, so
        // their own pending changes are applied together with this one.
        executeBindingsOn(navbar);
        executeBindingsOn(emptyView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this one.
        return navbar.hasPendingBindings() || emptyView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        // Invalidating the included bindings too makes the next pass rebind the navbar and the
        // empty state in full.
        navbar.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    /** Asks the notification center bound last to refresh when the table is pulled down. */
    public static class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
        public NotificationCenterViewModel viewModel;

        @Override
        public void onRefresh() {
            // Acts on the view model set by the last binding pass that had one.
            viewModel.refresh();
        }
    }
}
