/*
 * Abstract holder for the binding of a cell driven by a NotificationCellItem. It keeps the eight
 * views a subclass supplies and the bindable item, with no binding logic of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.notification.cell.NotificationCellItem;

/**
 * Notification cell: date, icon, unread marker, accent bars and label, bound to a NotificationCellItem
 * (variable 1).
 */
public abstract class ArticleHeaderBindingBase extends ViewDataBinding {

    // views
    public final TextView sourceView;
    public final ImageView photoView;
    /**
     * type1View and type2View, like likeIcon and childView, are typed only as View, so calls
     * beyond the View API need a cast.
     */
    public final View type1View;
    public final View type2View;
    public final ConstraintLayout parentView;
    public final View likeIcon;
    public final TextView unreadCircle;
    public final View childView;

    // variables
    @Bindable
    protected NotificationCellItem viewModel;

    /**
     * The references are assigned by position; the four plain View parameters have the same type,
     * so a swapped pair compiles but binds the wrong views.
     */
    protected ArticleHeaderBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView sourceView, ImageView photoView, View type1View, View type2View,
            ConstraintLayout parentView, View likeIcon, TextView unreadCircle, View childView) {
        // localFieldCount sizes the listener table for the observables the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.sourceView = sourceView;
        this.photoView = photoView;
        this.type1View = type1View;
        this.type2View = type2View;
        this.parentView = parentView;
        this.likeIcon = likeIcon;
        this.unreadCircle = unreadCircle;
        this.childView = childView;
    }
}
