/*
 * Base binding for a notification group row. The row has a circular avatar, name and subtitle
 * texts, a badge image, and three divider views inside a container. It holds a bindable
 * notification group item. Subclasses fill all of these views from that item, and callers change
 * the item through setProfile.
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

import com.renmetix.androidcore.android.CircularImageView;

import app.table.items.NotificationGroupTableItem;

public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView avatarView;
  /**
   * Bound item that concrete subclasses read from when they populate the avatar, texts, badge and
   * dividers.
   */
  @Bindable
  public NotificationGroupTableItem profile;
  @NonNull
  public final TextView nameView;
  @NonNull
  public final ImageView badgeView;
  @NonNull
  public final View dividerTop;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final View dividerBottom;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final View dividerEnd;

  public ProfileBinding(final Object bindingComponent, final View root, final int n,
      final CircularImageView avatarView, final TextView nameView, final ImageView badgeView,
      final View dividerTop, final ConstraintLayout container, final View dividerBottom,
      final TextView subtitleView, final View dividerEnd) {
    super(bindingComponent, root, n);
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.badgeView = badgeView;
    this.dividerTop = dividerTop;
    this.container = container;
    this.dividerBottom = dividerBottom;
    this.subtitleView = subtitleView;
    this.dividerEnd = dividerEnd;
  }

  /**
   * Implementations take a new item, possibly null, for the row to show.
   */
  public abstract void setProfile(@Nullable final NotificationGroupTableItem profile);
}
