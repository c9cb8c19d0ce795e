/*
 * Base binding for a layout with an image view and a label view, both driven by a bindable ad
 * insert item. Subclasses fill the two views from that model when they bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.inserts.ads.AdInsertItem;

public abstract class ImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;
  @Bindable
  public AdInsertItem model;
  @NonNull
  public final TextView labelView;

  public ImageTextBinding(final Object bindingComponent, final View root, final int n,
      final ImageView imageView, final TextView labelView) {
    super(bindingComponent, root, n);
    this.imageView = imageView;
    this.labelView = labelView;
  }
}
