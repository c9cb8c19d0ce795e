/*
 * Declares the views and the two bindable inputs of an article list row; a subclass implements the
 * setters and maps the row and style onto these views.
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

import app.feed.cell.ArticleListRowItem;
import app.ui.style.StyleBase;

/**
 * An article as a list row: picture, title, text and a meta line. The row is variable 1 and its
 * style variable 6.
 */
public abstract class CellArticleListRowBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView mediaView;
    @NonNull
    public final LinearLayout textLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final TextView metaView;
    @Bindable
    @Nullable
    protected ArticleListRowItem mItem;
    /**
     * Written by the subclass setStyle, which also marks its dirty bit and requests a rebind.
     */
    @Bindable
    @Nullable
    protected StyleBase mStyle;

    protected CellArticleListRowBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, ImageView mediaView, LinearLayout textLayout, TextView titleView,
            TextView bodyView, TextView metaView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.mediaView = mediaView;
        this.textLayout = textLayout;
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.metaView = metaView;
    }

    @Nullable
    public ArticleListRowItem getItem() {
        return mItem;
    }

    @Nullable
    public StyleBase getStyle() {
        return mStyle;
    }

    /**
     * setVariable routes variable 1 here; CellArticleListRowBinding marks bit 0x4 for the row and
     * 0x8 for the style.
     */
    public abstract void setItem(@Nullable ArticleListRowItem item);

    public abstract void setStyle(@Nullable StyleBase style);
}
