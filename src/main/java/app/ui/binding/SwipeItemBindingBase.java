/*
 * Abstract data binding base for a conversation row, holding eight views as final fields and two
 * bindable variables, the cell item and its style. A generated subclass supplies the views through
 * the constructor; no setters or getters for mCell and mStyle are declared here, so reading and
 * writing them is left to that subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;

import app.conversation.cell.ConversationCellItem;
import app.conversation.cell.ConversationStyle;

/**
 * Conversation row: title, root, date, icon, avatar, separator, subtitle and tag, bound to a
 * ConversationCellItem (variable 1) and a ConversationStyle (variable 6).
 */
public abstract class SwipeItemBindingBase extends ViewDataBinding {

    // views
    public final TextView titleView;
    public final ConstraintLayout rootLayout;
    public final TextView dateView;
    public final ImageView iconView;
    public final CircularImageView avatarView;
    public final View separator;
    public final TextView subtitleView;
    public final TextView tagView;

    // variables
    @Bindable
    protected ConversationCellItem mCell;
    @Bindable
    protected ConversationStyle mStyle;

    /**
     * Only stores the views passed in; localFieldCount is forwarded so ViewDataBinding reserves
     * that many observable registration slots.
     */
    protected SwipeItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView titleView, ConstraintLayout rootLayout, TextView dateView, ImageView iconView,
            CircularImageView avatarView, View separator, TextView subtitleView, TextView tagView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.dateView = dateView;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.separator = separator;
        this.subtitleView = subtitleView;
        this.tagView = tagView;
    }
}
