/*
 * Base binding for a content screen with a swipe-to-refresh layout, an image, a title and an
 * empty-state text. Everything is driven by a bindable content view model that callers set through
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.content.navigation.ContentViewModel;

public abstract class RefreshListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;
  /**
   * Bound model that subclasses read to fill the image, title, refresh layout and empty text.
   */
  @Bindable
  public ContentViewModel viewModel;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final TextView emptyView;

  public RefreshListBinding(final Object bindingComponent, final View root, final int n,
      final ImageView imageView, final ConstraintLayout container,
      final TextView titleView, final SwipeRefreshLayout refreshLayout, final TextView emptyView) {
    super(bindingComponent, root, n);
    this.imageView = imageView;
    this.titleView = titleView;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
  }

  /**
   * Implementations take a new view model, possibly null.
   */
  public abstract void setViewModel(@Nullable final ContentViewModel viewModel);
}
