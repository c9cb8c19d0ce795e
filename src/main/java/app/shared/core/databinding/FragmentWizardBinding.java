/*
 * Binds the wizard host layout: executeBindings reads the view model's wizard state field, then
 * that config's two LiveData flags, and pushes the config and flags into the app bar and toolbar.
 * The state field and both flags are watched as local fields 0, 1 and 2. A change to any of them,
 * or a call to setViewModel, sets the single dirty bit and requests a rebind. invalidateAll,
 * called at construction, forces the first bind.
 */
package app.shared.core.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;

import com.ortec.sciencrew.R;

import app.config.item.WizardHostViewModel;
import app.config.item.WizardState;
import app.navbar.button.WizardNavBarConfig;
import app.ui.AppUtils;

/**
 * Binding of the wizard host (fragment_wizard): the wizard's bar over the navigation host of its
 * steps, which show their own layouts. The bar follows the wizard's state (the step's title, back
 * arrow and forward button, as WizardStepViewModel.bindStep sets it).
 */
public class FragmentWizardBinding extends ViewDataBinding {
    /**
     * Maps view ids to their slots in the bindings array that mapBindings fills; slot 0 is the
     * root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings clears it.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final FragmentContainerView wizardNavHostFragment;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    @Bindable
    @Nullable
    protected WizardHostViewModel viewModel;

    static {
        // The step host has no binding expression; it is found by its id (slot 1).
        sViewsWithIds.put(R.id.wizard_nav_host_fragment, 1);
        sViewsWithIds.put(R.id.wizard_app_bar, 2);
        sViewsWithIds.put(R.id.wizard_toolbar, 3);
    }

    public FragmentWizardBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentWizardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields (0 to 2) that executeBindings registers.
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wizardNavHostFragment = (FragmentContainerView) bindings[1];
        this.appBar = (AppBarLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[3];
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentWizardBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wizard, root, attachToRoot);
    }

    @Nullable
    public WizardHostViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 2 is the variable id of viewModel; any other id returns false, which tells the caller
        // the variable is not handled here.
        if (2 == variableId) {
            setViewModel((WizardHostViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable WizardHostViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only bit 0x1 is ever used, so any change rebinds everything.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /** Fields 0 (the wizard's state), 1 (forward shown) and 2 (forward finishes) rebind the bar. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every field change, whatever its id, sets the dirty bit; returning true tells the base
        // class a rebind is needed.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before reading, so a change during the bind sets the bit again
            // and causes another pass.
            dirtyFlags = 0L;
        }
        WizardState wizard = viewModel != null ? viewModel.getWizardState() : null;
        ObservableField<WizardNavBarConfig> state = wizard != null ? wizard.getStateFlow() : null;
        // Re-registering replaces the listener on the previous state field; a null state stops
        // watching it.
        updateRegistration(0, state);
        WizardNavBarConfig config = state != null ? state.get() : null;
        LiveData<Boolean> forward = config != null ? config.showForwardNavigation : null;
        LiveData<Boolean> isFinal = config != null ? config.forwardNavigationIsFinal : null;
        updateLiveDataRegistration(1, forward);
        updateLiveDataRegistration(2, isFinal);
        AppUtils.bindAppBar(appBar, config);
        // safeUnbox turns a missing config or an unset value into false, so the toolbar then hides
        // the forward button and treats it as not final.
        AppUtils.bindToolbar(toolbar, config,
                safeUnbox(isFinal != null ? isFinal.getValue() : null),
                safeUnbox(forward != null ? forward.getValue() : null));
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
            // Resets the flags to the single dirty bit, clearing the initial all-ones value.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
