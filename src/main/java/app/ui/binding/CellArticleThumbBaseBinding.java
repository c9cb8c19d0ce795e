/*
 * Declares the views and the two bindable inputs of an article thumbnail; a subclass implements
 * the setters and maps the article and style onto these views.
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

import app.feed.cell.ThumbArticleItem;
import app.ui.style.StyleBase;

/**
 * An article as a thumbnail: picture, category and title. The article is variable 1 and its
 * style variable 6.
 */
public abstract class CellArticleThumbBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView mediaView;
    @NonNull
    public final TextView categoryView;
    @NonNull
    public final TextView titleView;
    /**
     * Written by the subclass setItem, which marks bit 0x1; the getters only read it.
     */
    @Bindable
    @Nullable
    protected ThumbArticleItem mItem;
    @Bindable
    @Nullable
    protected StyleBase mStyle;

    protected CellArticleThumbBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, ImageView mediaView, TextView categoryView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.mediaView = mediaView;
        this.categoryView = categoryView;
        this.titleView = titleView;
    }

    @Nullable
    public ThumbArticleItem getItem() {
        return mItem;
    }

    @Nullable
    public StyleBase getStyle() {
        return mStyle;
    }

    /**
     * setVariable routes variable 1 here; the style setter takes variable 6 and marks bit 0x2.
     */
    public abstract void setItem(@Nullable ThumbArticleItem item);

    public abstract void setStyle(@Nullable StyleBase style);
}
