/*
 * Holds the eight views of a vertical article brick row (content layout, title, image, category,
 * meta layout, separator, spacer and subtitle) and two @Bindable slots, a BricksInsertItem and an
 * ArticleBrickCell. The constructor passes the binding component, root and observed-field count to
 * ViewDataBinding and then stores each view in a final field. No model is read and no view is
 * written here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.inserts.articles.ArticleBrickCell;
import app.inserts.articles.BricksInsertItem;

/**
 * Vertical brick row: content layout, title, image, category, meta fields, separator, spacer and
 * subtitle, bound to a BricksInsertItem (variable 1) and an ArticleBrickCell (variable 6).
 */
public abstract class BaseVerticalRowBinding extends ViewDataBinding {

    // views
    public final ConstraintLayout content;
    public final TextView titleView;
    public final ImageView imageView;
    public final TextView categoryView;
    public final LinearLayout metaLayout;
    public final ImageView separatorView;
    public final Space spacerView;
    public final TextView subtitleView;

    // variables
    @Bindable
    protected BricksInsertItem insertItem;
    @Bindable
    protected ArticleBrickCell articleBrick;

    /**
     * imageView and separatorView are both ImageViews, and titleView, categoryView and
     * subtitleView are all TextViews, so the call must keep this exact order or views land in the
     * wrong fields.
     */
    protected BaseVerticalRowBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout content, TextView titleView, ImageView imageView, TextView categoryView,
            LinearLayout metaLayout, ImageView separatorView, Space spacerView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.titleView = titleView;
        this.imageView = imageView;
        this.categoryView = categoryView;
        this.metaLayout = metaLayout;
        this.separatorView = separatorView;
        this.spacerView = spacerView;
        this.subtitleView = subtitleView;
    }
}
