/*
 * Binds a ConstraintLayout screen with one included agenda items list layout, handing the
 * AgendaItemsListViewModel down to that included binding. The constructor maps the views, links
 * the child binding and marks everything dirty. setViewModel records the model and asks for a
 * rebind. executeBindings passes the model to the child only when the model or rebind-all bit is
 * set, and flushes the child's pending bindings on every pass. Dirty bits are read and cleared
 * under the instance lock, so changes that arrive during a rebind are kept for the next pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.channel.AgendaItemsListViewModel;

import com.ortec.sciencrew.R;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class AgendaListBinding extends AgendaBinding {

  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  static {
    // Two binding slots: slot 0 receives the root layout, and the include declared inside view 0
    // fills slot 1 with the list binding.
    includedLayouts = new ViewDataBinding.IncludedLayouts(2);
    includedLayouts.setIncludes(
      0, new String[] {"agenda_items_list"}, new int[] {1},
      new int[] {R.layout.agenda_items_list});
  }

  // 1: included list binding, 2: model, 4: rebind everything
  public long dirtyFlags = -1;
  public final ConstraintLayout rootLayout;

  public AgendaListBinding(DataBindingComponent component, View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 2, includedLayouts, null));
  }

  private AgendaListBinding(DataBindingComponent component, View root, Object[] bindings) {
    // One observed field; onFieldChange treats id 0 as the included list binding.
    super(component, root, 1, null, (AgendaItemsListBinding) bindings[1], null);
    AgendaItemsListBinding agendaItemsListBinding = agendaItemsBinding;
    if (agendaItemsListBinding != null) {
      // Linking the child lets its lifecycle and pending state follow this binding.
      setContainedBinding(agendaItemsListBinding);
    }
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long flags;

    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }

    AgendaItemsListViewModel newsFeedItemsViewModel = viewModel;

    // 6 is model bit 2 plus rebind bit 4. A change that sets only bit 1 skips setViewModel, but
    // the child is still flushed on the next line.
    if ((flags & 6) != 0L) {
      agendaItemsBinding.setViewModel(newsFeedItemsViewModel);
    }
    agendaItemsBinding.executePendingBindings();
  }

  @Override
  public boolean onFieldChange(int id, Object target, int field) {
    // Any id other than 0, or any field other than 0, returns false and marks nothing.
    if (id != 0) {
      return false;
    }

    AgendaItemsListBinding agendaItemsBinding = (AgendaItemsListBinding) target;
    if (field != 0) {
      return false;
    }
    synchronized (this) {
      dirtyFlags |= 1;
    }
    return true;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner owner) {
    super.setLifecycleOwner(owner);
    agendaItemsBinding.setLifecycleOwner(owner);
  }

  @Override
  public boolean setVariable(int field, Object object) {
    boolean appliedVariable = false;
    if (2 == field) {
      setViewModel((AgendaItemsListViewModel) object);
      appliedVariable = true;
    }
    return appliedVariable;
  }

  @Override
  public void setViewModel(AgendaItemsListViewModel model) {
    this.viewModel = model;
    synchronized (this) {
      dirtyFlags |= (long) 2;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }

    if (agendaItemsBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, because bit 4 alone already forces the child update.
      dirtyFlags = (long) 4;
    }
    agendaItemsBinding.invalidateAll();
    requestRebind();
  }
}
