/*
 * Binds an agenda screen whose root layout holds an included agenda items list, a separator view
 * and a detail navigation host. setViewModel marks a dirty bit and requests a rebind.
 * executeBindings then clears the bits under the lock, hands the same view model to the included
 * list binding and colors the separator from its cell style. Invalidation, pending-binding checks
 * and the lifecycle owner are also passed to the included list binding, so the two update
 * together.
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

import app.channel.AgendaItemsListViewModel;
import app.ui.style.StyleBase;

import com.ortec.sciencrew.R;

public class AgendaFragmentBinding extends AgendaBinding {

    public static final ViewDataBinding.IncludedLayouts bindingInfo = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray idMap;

    static {
        // The agenda_items_list include sits inside the root view at slot 0 and its binding is
        // stored at slot 2; slot 1 is the separator and the nav host is found by id at slot 3.
        bindingInfo.setIncludes(0, new String[]{"agenda_items_list"}, new int[]{2}, new int[]{R.layout.agenda_items_list});
        idMap = new SparseIntArray();
        idMap.put(R.id.detail_nav_host_fragment, 3);
    }

    public final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with bit 4, the
     * full-rebind bit. Bit 2 marks a new view model and bit 1 a change reported through
     * onFieldChange.
     */
    public long dirtyFlags = -1;

    public AgendaFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, bindingInfo, idMap));
    }

    private AgendaFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] mapChangedListeners) {
        super(bindingComponent, view, 1, (FragmentContainerView) mapChangedListeners[3],
                (AgendaItemsListBinding) mapChangedListeners[2], (View) mapChangedListeners[1]);
        // Marks the included list binding as owned by this binding
        setContainedBinding(this.agendaItemsList);
        this.rootLayout = (ConstraintLayout) mapChangedListeners[0];
        this.rootLayout.setTag((Object) null);
        this.separator.setTag((Object) null);
        // Stores this binding on the root view under R.id.dataBinding so it can be looked up from
        // the view.
        view.setTag(R.id.dataBinding, this);
        // Must come after the super call, because invalidateAll also invalidates agendaItemsList.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        int i;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StyleBase styleBase = null;
        AgendaItemsListViewModel agendaItemsListViewModel = this.viewModel;
        int i2 = 0;
        // Mask 6 selects bit 2 or bit 4: after setViewModel the flags are 2, so 2 & 6 = 2 and both
        // the list's view model and the separator are rebound. A null view model or cell style
        // gives color 0.
        long j2 = j & 6;
        if (j2 != 0) {
            if (agendaItemsListViewModel != null) {
                styleBase = agendaItemsListViewModel.getCellStyle();
            }
            if (styleBase != null) {
                i2 = styleBase.getSeparatorColor();
            }
            i = i2;
        } else {
            i = 0;
        }
        if (j2 != 0) {
            this.agendaItemsList.setViewModel(agendaItemsListViewModel);
            this.separator.setBackground(new ColorDrawable(i));
        }
        // Runs on every pass, even when j & 6 is 0, so pending changes in the included list are
        // flushed along with this binding.
        this.agendaItemsList.executePendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.agendaItemsList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.agendaItemsList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.agendaItemsList.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AgendaItemsListViewModel agendaItemsListViewModel) {
        this.viewModel = agendaItemsListViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        // Only property id 0, a change of the whole observed object, counts; bit 1 lies outside
        // the mask 6 that executeBindings reads.
        if (!(i2 == 0)) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
            return true;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (2 != i) {
            return false;
        }
        setViewModel((AgendaItemsListViewModel) obj);
        return true;
    }
}
