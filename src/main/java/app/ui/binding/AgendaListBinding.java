package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.channel.AgendaItemsListViewModel;

import com.ortec.sciencrew.R;

/**
 * Hosts one included agenda list binding and forwards the model to it; pending work is tracked in
 * dirtyFlags.
 */
public class AgendaListBinding extends AgendaBinding {

  public static final ViewDataBinding.g includedLayouts;

  static {
    // The {1} slot for agenda_items_list must match the bindings[1] cast in the private
    // constructor.
    includedLayouts = new ViewDataBinding.g(2);
    includedLayouts.a(
      0, new String[] {"agenda_items_list"}, new int[] {1},
      new int[] {R.layout.agenda_items_list});
  }

  // 1: included list binding, 2: model, 4: rebind everything
  public long dirtyFlags = -1;
  public final ConstraintLayout rootLayout;

  public AgendaListBinding(w.l.e component, View root) {
    this(component, root, ViewDataBinding.r(component, root, 2, includedLayouts, null));
  }

  private AgendaListBinding(w.l.e component, View root, Object[] bindings) {
    super(component, root, 1, null, (AgendaItemsListBinding) bindings[1], null);
    AgendaItemsListBinding agendaItemsListBinding = agendaItemsBinding;
    if (agendaItemsListBinding != null) {
      agendaItemsListBinding.y = this;
    }
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // m() replaces the all-ones initial flags with 4, so the first h() pushes the model to the
    // included list.
    m();
  }

  @Override
  public void h() {
    long flags;

    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }

    AgendaItemsListViewModel newsFeedItemsViewModel = model;

    // Bit 2 (model set) or bit 4 (full rebind) re-pushes the model; bit 1 alone only reaches the
    // i() call below.
    if ((flags & 6) != 0L) {
      agendaItemsBinding.setModel(newsFeedItemsViewModel);
    }
    agendaItemsBinding.i();
  }

  @Override
  public boolean s(int id, Object target, int field) {
    // Only local field 0 with field 0 marks bit 1; anything else returns false.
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
  public void E(w.r.x_2 owner) {
    super.E(owner);
    agendaItemsBinding.E(owner);
  }

  @Override
  public boolean F(int field, Object object) {
    boolean appliedVariable = false;
    if (2 == field) {
      setModel((AgendaItemsListViewModel) object);
      appliedVariable = true;
    }
    return appliedVariable;
  }

  @Override
  public void setModel(AgendaItemsListViewModel model) {
    this.model = model;
    synchronized (this) {
      dirtyFlags |= (long) 2;
    }
    f(2);
    y();
  }

  @Override
  public boolean k() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }

    if (agendaItemsBinding.k()) {
      return true;
    }
    return false;
  }

  @Override
  public void m() {
    synchronized (this) {
      dirtyFlags = (long) 4;
    }
    agendaItemsBinding.m();
    y();
  }
}
