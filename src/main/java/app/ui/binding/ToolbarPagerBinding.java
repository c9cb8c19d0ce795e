/*
 * Binds the media viewer's app bar and toolbar to its view model's navigation bar state.
 * setViewModel stores the model. executeBindings observes the model's state LiveData and, from its
 * current NavigationBarConfig, configures the app bar and toolbar. It shows the app bar only when
 * a config exists and sets a title color from the bar's font style. State changes (bit 1), new
 * models (bit 2) and invalidateAll (bit 4) are collected in one synchronized long.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.media.BaseViewModel;
import app.navbar.button.NavigationBarConfig;
import app.ui.AppUtils;
import app.ui.style.BarStyle;
import app.ui.style.TextStyle;
import app.viewer.media.MediaViewerViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.ortec.sciencrew.R;
import androidx.databinding.DataBindingComponent;

public class ToolbarPagerBinding extends MediaViewerFragmentBinding
{
    /**
     * Only the view pager, which has no binding expressions, is found by id, into slot 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CoordinatorLayout coordinator;
    public long mDirtyFlags;

    public ToolbarPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Four slots: 0 coordinator, 1 app bar, 2 toolbar, 3 view pager.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ToolbarPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // A local field count of 1 reserves observer slot 0 for the state LiveData.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[1], (Toolbar) bindings[2], (ViewPager2) bindings[3]);
        mDirtyFlags = -1;
        appBar.setTag(null);
        coordinator = (CoordinatorLayout) bindings[0];
        coordinator.setTag(null);
        toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static
    {
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is copied once, so the pass uses a single instance.
        BaseViewModel viewModel = this.viewModel;
        LiveData<NavigationBarConfig> state = null;
        NavigationBarConfig config = null;
        TextStyle fontStyle = null;
        BarStyle barStyle = null;
        boolean visible = false;
        int fontTextStyle = 0;
        if ((dirtyFlags & 7) != 0)
        {
            if (viewModel != null)
            {
                // read baseViewModel.state
                state = viewModel.state;
            }
            // Observes the current state LiveData in slot 0, or drops the observer when it is
            // null, so later state updates set bit 1 through onFieldChange.
            updateLiveDataRegistration(0, state);
            // read baseViewModel.state.value
            config = state != null ? state.getValue() : null;
            // read baseViewModel.state.value.style
            barStyle = config != null ? config.style : null;
            // read baseViewModel.state.value != null
            visible = config != null;
            // read baseViewModel.state.value.style.fontStyle
            fontStyle = barStyle != null ? barStyle.buildFontStyle() : null;
            // read baseViewModel.state.value.style.fontStyle.style
            fontTextStyle = fontStyle != null ? fontStyle.style : fontTextStyle;
        }
        // Each value above falls back to null, false or 0 along the chain model, state, config,
        // style, font style. For example, a state holding null gives a null config, a hidden app
        // bar and a title color of 0.
        if ((dirtyFlags & 7) != 0)
        {
            AppUtils.bindAppBar(this.appBar, config);
            AppUtils.setVisible(this.appBar, visible);
            AppUtils.bindToolbar(this.toolbar, config);
            // The int read from the font style is passed directly as the color value.
            this.toolbar.setTitleTextColor(fontTextStyle);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Only slot 0 is observed. fieldId 0 is a whole-value change of the state: it is marked as
        // bit 1, and returning true requests a rebind.
        if (localFieldId != 0)
        {
            return false;
        }
        LiveData<NavigationBarConfig> viewModelState = (LiveData<NavigationBarConfig>) object;
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigning 4 is enough, because bit 4 alone passes the mask 7 that every part of the
            // pass checks.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        // Only variable id 2 is the view model. Other ids return false, so the caller knows the
        // variable was not taken.
        if (2 == variableId)
        {
            setViewModel((MediaViewerViewModel) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MediaViewerViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            // Bit 2 marks the new model. The next pass reads its state again and re-registers the
            // observer.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
