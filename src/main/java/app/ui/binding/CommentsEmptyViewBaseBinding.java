/*
 * Declares the four views of the comments empty state and keeps the view model variable behind a
 * getter. The abstract setter leaves the dirty bit and rebinding to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.comments.CommentsViewModel;

/**
 * The empty state of the comments list: an icon, a title and a message. The view model is
 * variable 2.
 */
public abstract class CommentsEmptyViewBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * May be null; the subclass then keeps the empty state hidden and passes null for its icon and
     * texts.
     */
    @Bindable
    @Nullable
    protected CommentsViewModel mViewModel;

    protected CommentsEmptyViewBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, ImageView iconView, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Nullable
    public CommentsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The subclass also sets its dirty bit and requests a rebind, since assigning mViewModel alone
     * would leave the views unchanged.
     */
    public abstract void setViewModel(@Nullable CommentsViewModel viewModel);
}
