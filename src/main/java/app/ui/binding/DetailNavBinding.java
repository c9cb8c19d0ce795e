/*
 * Binds a birthdays view model to a master-detail screen made of an included birthdays_master
 * layout, a fragment container and a content view. setViewModel records the model and marks it
 * dirty. executeBindings hands the model to the included master binding, paints the content view
 * with the style's separator color, then runs the child's pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also reach the included binding, so parent and
 * child stay in step.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.ortec.sciencrew.R;

import app.obvavex.birthdays.BirthdaysViewModel;
import app.ui.style.StyleBase;

public class DetailNavBinding extends FragmentBirthdaysBinding {
  /**
   * Slot 0, the root, hosts birthdays_master, whose binding lands at index 2 of the bindings
   * array.
   */
  public static final ViewDataBinding.IncludedLayouts includes;
  /**
   * The fragment host is found by its id and stored at binding index 3.
   */
  public static final SparseIntArray viewsWithIds;
  /**
   * Dirty bits: 0x1 means the included master binding changed, 0x2 the view model changed, and 0x4
   * a full rebind.
   */
  public long dirtyFlags = -1;
  @NonNull
  public final ConstraintLayout container;

  static {
    includes = new ViewDataBinding.IncludedLayouts(4);
    includes.setIncludes(0, new String[] { "birthdays_master" }, new int[] { 2 }, new int[] { R.layout.birthdays_master });
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.detail_nav_host_fragment, 3);
  }

  public DetailNavBinding(final DataBindingComponent bindingComponent, final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, DetailNavBinding.includes, DetailNavBinding.viewsWithIds));
  }

  private DetailNavBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, 1, (FragmentContainerView) bindings[3], (BirthdaysMasterBinding) bindings[2], (View) bindings[1]);
    if (this.birthdaysMaster != null) {
      // Registers the included binding as a child so its changes come back through onFieldChange
      // as local field 0.
      setContainedBinding(this.birthdaysMaster);
    }
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.contentView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final BirthdaysViewModel viewModel = this.viewModel;
    int viewModelStyleBackgroundColor1 = 0;
    StyleBase viewModelStyle0 = null;
    // 0x6 covers a new view model or a full rebind. A change reported only by the child (0x1)
    // skips this work and goes straight to executeBindingsOn.
    if ((dirtyFlags & 0x6) != 0) {
      if (viewModel != null) {
        viewModelStyle0 = viewModel.getStyle();
      }
      if (viewModelStyle0 != null) {
        // With no view model or no style the color stays 0, so the content view gets a fully
        // transparent ColorDrawable.
        viewModelStyleBackgroundColor1 = viewModelStyle0.getSeparatorColor();
      }
    }
    if ((dirtyFlags & 0x6) != 0) {

      this.birthdaysMaster.setViewModel(viewModel);
      this.contentView.setBackground(new ColorDrawable(viewModelStyleBackgroundColor1));
    }
    // Runs after the child received the view model above, so it binds against the model just
    // handed to it.
    executeBindingsOn(this.birthdaysMaster);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The child's pending work counts too, so this returns true even when its own flags are clear.
    if (this.birthdaysMaster.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4;
    }
    // Assigns 0x4 rather than ORing, because a full rebind covers the other bits anyway. The child
    // is invalidated as well.
    this.birthdaysMaster.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      default: {
        return false;
      }
      case 0: {
        return this.onChangeBirthdaysMaster((BirthdaysMasterBinding) object, fieldId);
      }
    }
  }

  private boolean onChangeBirthdaysMaster(final BirthdaysMasterBinding object, final int fieldId) {
    // Only fieldId 0, the child as a whole, sets 0x1; other property ids from the child are
    // ignored.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      dirtyFlags |= 0x1;
    }
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner so it can observe LiveData too.
    this.birthdaysMaster.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    // Id 2 is the view model. Any other id returns false, telling the caller this layout has no
    // such variable.
    if (2 == variableId) {
      setViewModel((BirthdaysViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable final BirthdaysViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x2;
    }
    // Example: after construction the flags are 0x4. This call makes them 0x6, and the next
    // executeBindings applies the model and resets them to 0.
    notifyPropertyChanged(2);
    requestRebind();
  }
}
