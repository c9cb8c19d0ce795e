/*
 * Base binding for a row layout with an icon view and a bindable menu table item, which subclasses
 * read to fill the icon.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.table.items.MenuTableItem;

public abstract class ImageRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;
  /**
   * Subclasses use this detail item as the source for the row when they bind.
   */
  @Bindable
  public MenuTableItem detail;

  public ImageRowBinding(final Object bindingComponent, final View root, final int n,
      final ImageView iconView, final LinearLayout container) {
    super(bindingComponent, root, n);
    this.iconView = iconView;
  }
}
