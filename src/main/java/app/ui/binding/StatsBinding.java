/*
 * Base binding for a conversation cell showing title, value, caption and footer texts, an icon and
 * a badge in a container. Two bindable inputs drive it: a conversation cell item for the content
 * and a conversation style for its look. Subclasses read both when they bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.conversation.cell.ConversationCellItem;
import app.conversation.cell.ConversationStyle;

public abstract class StatsBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;
  @Bindable
  public ConversationCellItem model;
  /**
   * Style kept separate from the content model, so the look can be bound independently of the
   * data.
   */
  @Bindable
  public ConversationStyle style;
  @NonNull
  public final TextView valueView;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final ImageView badgeView;
  @NonNull
  public final TextView captionView;
  @NonNull
  public final TextView footerView;

  public StatsBinding(final Object bindingComponent, final View root, final int n,
      final TextView titleView, final TextView valueView, final ImageView iconView,
      final ConstraintLayout container, final ImageView badgeView,
      final View dividerBottom, final TextView captionView, final TextView footerView) {
    super(bindingComponent, root, n);
    this.titleView = titleView;
    this.valueView = valueView;
    this.iconView = iconView;
    this.container = container;
    this.badgeView = badgeView;
    this.captionView = captionView;
    this.footerView = footerView;
  }
}
