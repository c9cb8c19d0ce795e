/*
 * Base binding for an empty-selection detail screen with an icon and two text views, driven by a
 * DetailEmptyScreen item. Callers set the item through setItem and read it through getItem.
 * inflate creates the binding for the no-selection layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.grid.spacing.DetailEmptyScreen;

import com.ortec.sciencrew.R;

public abstract class SectionHeaderBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;
  @NonNull
  public final ImageView imageView;
  /**
   * Protected, so outside code reads it through getItem and changes it only through setItem.
   */
  @Bindable
  protected DetailEmptyScreen item;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;

  static {
    DEFAULT_VALUE = 0;
  }

  public SectionHeaderBinding(final Object bindingComponent, final View root,
      final int n, final ImageView imageView, final ConstraintLayout innerLayout,
      final TextView titleView, final TextView subtitleView) {
    super(bindingComponent, root, n);
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * HeaderItemBinding's implementation stores the item, sets its dirty bit, notifies property 6
   * and requests a rebind.
   */
  public abstract void setItem(@Nullable final DetailEmptyScreen item);

  /** With setItem, the item property Kotlin callers set. */
  @Nullable
  public DetailEmptyScreen getItem() {
    return item;
  }

  /** Inflates fragment_master_detail_no_selection through the mapper. */
  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.inflate returns the binding built for this layout, typed here as
    // SectionHeaderBinding. attachToRoot decides whether the inflated view is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_master_detail_no_selection, root,
        attachToRoot);
  }
}
