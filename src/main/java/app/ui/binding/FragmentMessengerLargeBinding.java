/*
 * Binds the tablet messenger screen. The constructor maps four views, registers the included
 * conversation list as a contained binding and queues a first full bind. Setting the view model
 * marks bit 0x2 and schedules a rebind. executeBindings then recolours the separator from the view
 * model's cell style, hands the same view model to the included list, and flushes that list's own
 * bindings. Lifecycle owner, pending-binding checks and full invalidation are all passed on to the
 * included list, so the two bindings stay in step.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.ortec.sciencrew.R;

import app.grid.spacing.RowsLayout;
import app.group.viewmodel.MessengerViewModel;

/**
 * Binds the tablet layout of the messenger (layout-sw600dp/fragment_messenger): the included
 * conversation list, a separator in the list's separator colour, and the detail host where the
 * selected conversation opens. Dirty bits: 0x1 included list, 0x2 view model, 0x4 invalidate all.
 */
public class FragmentMessengerLargeBinding extends MessengerBindingBase {
    /**
     * Four binding slots, matching the 4 given to mapBindings; the static block puts the included
     * list in slot 2 and the detail host in slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags = -1L;

    static {
        // The conversation list is included under the root (slot 2); the detail host is found by
        // its id (slot 3).
        sIncludes.setIncludes(0, new String[]{"messenger_master"}, new int[]{2},
                new int[]{R.layout.messenger_master});
        sViewsWithIds.put(R.id.detail_nav_host_fragment, 3);
    }

    public FragmentMessengerLargeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentMessengerLargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included conversation list.
        super(bindingComponent, root, 1, (FragmentContainerView) bindings[3], (MessengerMasterBinding2) bindings[2],
                (ConstraintLayout) bindings[0], (View) bindings[1]);
        // Marks the included list as contained by this binding, so its rebinds are driven from
        // here through executeBindingsOn.
        setContainedBinding(this.messengerMaster);
        this.rootLayout.setTag(null);
        this.separator.setTag(null);
        // The tag lets DataBindingUtil look this binding up again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Queues the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the view model; any other id returns false to tell the caller it was
        // not handled.
        if (2 == variableId) {
            setViewModel((MessengerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MessengerViewModel viewModel) {
        // The field is set before the bit, so the next executeBindings reads the new value.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included list observes LiveData as well, so it needs the same owner.
        messengerMaster.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (field id 0) of local field 0, the included list, sets bit
        // 0x1.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives mid-bind sets fresh bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MessengerViewModel viewModel = this.mViewModel;
        // 0x6 is view model (0x2) or invalidate all (0x4); right after construction the flags are
        // 0x4, so the first pass colours the separator and passes the view model down.
        if ((dirtyFlags & 0x6L) != 0L) {
            // A view model without a cell style also falls back to colour 0 below.
            RowsLayout cellStyle = viewModel != null ? viewModel.getCellStyle() : null;
            // With no view model the separator is transparent.
            separator.setBackground(new ColorDrawable(cellStyle != null ? cellStyle.getSeparatorColor() : 0));
            messengerMaster.setViewModel(viewModel);
        }
        // Runs the included list's pending bindings on every pass, even when none of this
        // binding's bits were set.
        executeBindingsOn(messengerMaster);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if either this binding or the included list still has work.
        return messengerMaster.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Invalidating the list as well keeps a full rebind complete for both bindings.
        messengerMaster.invalidateAll();
        requestRebind();
    }
}
