/*
 * Base binding for a layout holding a single image view, paired with a bindable warning banner
 * item that subclasses apply to that image.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.table.items.WarningBannerItem;

public abstract class ImageOnlyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;
  @Bindable
  public WarningBannerItem data;

  public ImageOnlyBinding(final Object bindingComponent, final View root, final int n,
      final ImageView imageView) {
    super(bindingComponent, root, n);
    this.imageView = imageView;
  }
}
