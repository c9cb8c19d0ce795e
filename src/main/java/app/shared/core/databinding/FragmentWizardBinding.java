package app.shared.core.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.ortec.sciencrew.R;

import app.config.item.WizardHostViewModel;

/**
 * Binding of the wizard host (fragment_wizard): the frame holding the navigation host of the
 * wizard's steps, which show their own layouts. The host's view model is kept as the layout's
 * variable; no view reads from it.
 */
public class FragmentWizardBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final FrameLayout rootLayout;
    public final FragmentContainerView wizardNavHostFragment;
    @Bindable
    @Nullable
    protected WizardHostViewModel viewModel;

    static {
        // The step host has no binding expression; it is found by its id (slot 1).
        sViewsWithIds.put(R.id.wizard_nav_host_fragment, 1);
    }

    public FragmentWizardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentWizardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wizardNavHostFragment = (FragmentContainerView) bindings[1];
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
        if (2 == variableId) {
            setViewModel((WizardHostViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable WizardHostViewModel viewModel) {
        this.viewModel = viewModel;
        notifyPropertyChanged(2);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
