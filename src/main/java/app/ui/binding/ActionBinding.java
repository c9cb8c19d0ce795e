/*
 * Base data binding for a layout that exposes one bindable placeholder table item, which
 * subclasses read when they bind their views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.table.items.PlaceholderTableItem;

public abstract class ActionBinding extends ViewDataBinding {
  @Bindable
  public PlaceholderTableItem item;

  public ActionBinding(final Object bindingComponent, final View root, final int n) {
    super(bindingComponent, root, n);
  }
}
