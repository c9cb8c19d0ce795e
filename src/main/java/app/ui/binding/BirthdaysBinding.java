/*
 * Binds a birthdays fragment layout whose content comes from the included birthdays_master layout.
 * This binding owns one nested BirthdaysMasterBinding and forwards to it the view model, the
 * lifecycle owner and full invalidation. It also runs the nested binding's pending work inside its
 * own executeBindings and reports that work in hasPendingBindings. Its dirty bits cover a child
 * change (0x1), a new view model (0x2) and invalidate-all (0x4).
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;

import app.obvavex.birthdays.BirthdaysViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class BirthdaysBinding extends FragmentBirthdaysBinding  {

    /**
     * Tells mapBindings which layout is included where, so the nested binding lands in the right
     * slot of the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // Sized to the two binding slots. The include sits inside the view in slot 0 and is bound
        // into slot 1 from R.layout.birthdays_master.
        INCLUDES = new ViewDataBinding.IncludedLayouts(2);
        INCLUDES.setIncludes(0, new String[] {"birthdays_master"}, new int[] {1},
                new int[] {R.layout.birthdays_master});
    }

    public BirthdaysBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root ConstraintLayout and 1 for the included master binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                INCLUDES, null));
    }

    private BirthdaysBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, which onFieldChange maps to the nested master binding.
        super(bindingComponent, root, 1, null, (BirthdaysMasterBinding) bindings[1], null);
        if (birthdaysMaster != null) {
            // Registering the nested binding ties its changes and rebinds to this binding.
            setContainedBinding(birthdaysMaster);
        }
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BirthdaysViewModel viewModel = this.viewModel;
        // 6 = viewModel or invalidate-all; only then is the view model handed down again.
        if ((dirtyFlags & 6L) != 0L) {
            birthdaysMaster.setViewModel(viewModel);
        }
        // Runs every pass, so changes inside the nested binding apply in the same frame as this
        // one.
        birthdaysMaster.executePendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBirthdaysMaster((BirthdaysMasterBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBirthdaysMaster(BirthdaysMasterBinding BirthdaysMaster, int fieldId) {
        // fieldId 0 is a change of the nested binding as a whole; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here too.
        if (birthdaysMaster.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The nested binding is invalidated as well, so a full rebind reaches both layouts.
            dirtyFlags = 0x4L;
        }
        birthdaysMaster.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested binding observes its LiveData with the same owner.
        birthdaysMaster.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only id accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((BirthdaysViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BirthdaysViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2) falls inside the 6 mask, so the next pass passes this view model down.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): birthdaysMaster
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
