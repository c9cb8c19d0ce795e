/*
 * Wraps a layout whose only bound content is an included messenger_master layout and forwards the
 * messenger view model to it. setViewModel and invalidateAll record a bit in pendingFlags and
 * request a rebind. executeBindings then takes and clears the flags under the lock, pushes the
 * view model into the include when needed, and always flushes the include's own pending work.
 * Lifecycle owner and pending-binding checks are also passed down to the include.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ortec.sciencrew.R;

public class MessengerBinding extends MessengerBindingBase {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(2);
    // Bit 0: included layout, bit 1: view model, bit 2: full rebind
    public long pendingFlags;

    /**
     * Slot 0 of the mapped views is the root ConstraintLayout and slot 1 is the included binding,
     * and one local field is reserved. pendingFlags starts with every bit set, but invalidateAll
     * at the end replaces it with the full-rebind bit alone.
     */
    private MessengerBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 1
                , null
                , (MessengerMasterBinding2) _bindings[1]
                , (ConstraintLayout) _bindings[0]
                , null);
        pendingFlags = -1L;
        setContainedBinding(this.messengerMaster);
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil find the binding again from the
        // view.
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public MessengerBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, INCLUDES, null));
    }

    static {
        // The view in slot 0 holds the messenger_master include, and the include's binding is
        // placed in slot 1 of the mapped array.
        INCLUDES.setIncludes(0, new String[]{"messenger_master"},
                new int[]{1},
                new int[]{R.layout.messenger_master});
    }

    @Override
    public void executeBindings() {
        long flags;
        // Taking and clearing the flags under the lock means a change that arrives while views
        // update sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            flags = pendingFlags;
            pendingFlags = 0L;
        }
        app.group.viewmodel.MessengerViewModel _localVm = this.mViewModel;
        // Mask 6 covers the view-model bit and the full-rebind bit. A change inside the include
        // alone (bit 0) skips this step and is only flushed below.
        if ((flags & 6L) != 0L) {
            this.messengerMaster.setViewModel(_localVm);
        }
        this.messengerMaster.executePendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 4L;
        }
        this.messengerMaster.invalidateAll();
        requestRebind();
    }

    private boolean onChangeMessengerMaster(MessengerMasterBinding2 messengerMaster, int ver) {
        // Only field id 0, a change of the whole included binding, marks bit 0. Any other id
        // returns false, so no rebind is requested.
        if (ver == 0) {
            synchronized (this) {
                pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        messengerMaster.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one this binding accepts. Any other id returns false and
        // leaves the view model as it was.
        if (2 == variableId) {
            setViewModel((app.group.viewmodel.MessengerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.group.viewmodel.MessengerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            pendingFlags |= 2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMessengerMaster((MessengerMasterBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }
        if (messengerMaster.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
