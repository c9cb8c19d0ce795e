/*
 * Holds the eight views of a horizontal article brick row and two @Bindable slots, a
 * BricksInsertItem and an ArticleBrickCell. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding and then stores each view in a final field. Nothing here
 * reads the models or writes to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.inserts.articles.ArticleBrickCell;
import app.inserts.articles.BricksInsertItem;

/**
 * Horizontal brick row: title, media icon, category, meta fields, separator, spacer, subtitle and media,
 * bound to a BricksInsertItem (variable 1) and an ArticleBrickCell (variable 6).
 */
public abstract class BaseHorizontalRowBinding extends ViewDataBinding {

    // views
    public final TextView titleView;
    public final ImageView mediaIconView;
    public final TextView categoryView;
    public final LinearLayout metaLayout;
    public final ImageView separatorView;
    public final Space bottomSpacer;
    public final TextView subtitleView;
    /**
     * This field is typed as a plain View, not a specific widget, so whatever view class the
     * layout uses for the media area fits here.
     */
    public final View mediaView;

    // variables
    @Bindable
    protected BricksInsertItem insertItem;
    @Bindable
    protected ArticleBrickCell articleBrick;

    /**
     * Three TextView and two ImageView parameters sit close together, so argument order alone
     * decides which view lands in which field.
     */
    protected BaseHorizontalRowBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleView, ImageView mediaIconView, TextView categoryView, LinearLayout metaLayout,
            ImageView separatorView, Space bottomSpacer, TextView subtitleView, View mediaView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.mediaIconView = mediaIconView;
        this.categoryView = categoryView;
        this.metaLayout = metaLayout;
        this.separatorView = separatorView;
        this.bottomSpacer = bottomSpacer;
        this.subtitleView = subtitleView;
        this.mediaView = mediaView;
    }
}
