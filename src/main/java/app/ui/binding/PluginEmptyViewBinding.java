/*
 * Shows a plugin tab's empty state from one PluginViewModel. Two LiveData values are observed as
 * local fields 0 and 1: the model's logging-in flag and its handler's pluginParams. A change to
 * either one rewrites only the root's visibility. The icon, texts and text styles come from the
 * view model and its WebViewTabBar style, and are rewritten only when the view model is replaced
 * or everything is invalidated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;

import app.navbar.button.WebViewTabBar;
import app.plugin.PluginViewModel;
import app.plugin2.PluginHandler;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

/**
 * Binds the empty state of a plugin or web tab (plugin_empty_view): the view model's empty icon,
 * title and message, shown when the tab has no page to load (its handler has no plugin params)
 * and no login is running. Dirty bits: 0x1 logging in, 0x2 plugin params, 0x4 view model, 0x8
 * invalidate all.
 */
public class PluginEmptyViewBinding extends ViewDataBinding {
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x8; it is
     * read and written only under the instance lock.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    @Bindable
    @Nullable
    protected PluginViewModel viewModel;

    public PluginEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        // Four mapped views: root, icon, title and subtitle, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private PluginEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the login state (0) and the handler's plugin params (1).
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public PluginViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 belongs to this layout.
        if (2 == variableId) {
            setViewModel((PluginViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable PluginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value LiveData changes (fieldId 0) count. localFieldId 0 is the login flag
        // and 1 the plugin params, as registered in executeBindings.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PluginViewModel viewModel = this.viewModel;
        boolean empty = false;
        LocalImageResource icon = null;
        String title = null;
        String message = null;
        TextStyle titleStyle = null;
        TextStyle messageStyle = null;
        int iconColor = 0;

        if ((dirtyFlags & 0xfL) != 0L) {
            LiveData<Boolean> loggingInData = viewModel != null ? viewModel.getLoggingIn() : null;
            updateLiveDataRegistration(0, loggingInData);
            // safeUnbox reads a missing login value as false, i.e. not logging in.
            boolean loggingIn = safeUnbox(loggingInData != null ? loggingInData.getValue() : null);
            PluginHandler handler = viewModel != null ? viewModel.getPluginHandler() : null;
            // The params LiveData sits on the handler read at rebind time, so a handler swapped
            // inside the model is observed only after the next pass through this block. Only
            // whether its value is null matters, so its type is left open.
            LiveData<?> paramsData = handler != null ? handler.pluginParams : null;
            updateLiveDataRegistration(1, paramsData);
            Object params = paramsData != null ? paramsData.getValue() : null;
            // Hidden without a view model; with one, shown while there is no page to load.
            empty = viewModel != null && params == null && !loggingIn;
        }
        // Mask 0xc: the content comes from the view model alone, so login or params changes (0x1,
        // 0x2) leave it untouched.
        if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
            WebViewTabBar style = viewModel.getStyle();
            icon = viewModel.getEmptyIcon();
            title = viewModel.getEmptyTitle();
            message = viewModel.getEmptyMessage();
            titleStyle = style.buildTitleStyle();
            messageStyle = style.buildBodyStyle();
            iconColor = style.getThemeColor();
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // With no view model, this clears both texts, passes null styles, and passes a null
            // icon with color 0.
            AppUtils.loadLocalImage(iconView, icon, iconColor);
            TextViewBindingAdapter.setText(titleView, title);
            AppUtils.applyTextStyle(titleView, titleStyle);
            TextViewBindingAdapter.setText(subtitleView, message);
            AppUtils.applyTextStyle(subtitleView, messageStyle);
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            // Any dirty bit re-evaluates visibility, including a bare view model change that
            // leaves login and params as they were.
            AppUtils.setVisible(rootLayout, empty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed, because 0x8 lies in both masks (0xf, 0xc) and so rebinds
            // everything.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
