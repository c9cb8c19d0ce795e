/*
 * Declares the views and the two bindable values of a channel box layout: a container, a title, a
 * StandardGridView of article rows and a read-more text. Subclasses map the views, hand them to
 * the constructor, and implement the setters that store a value and schedule a rebind. The getters
 * only return the stored fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.StandardGridView;

import app.channel.cell.ListChannelThumb;
import app.feed.cards.HeaderFooterCard;

/**
 * A channel box: a header with the channel title, the latest article rows and a read-more footer.
 * The channel cell is variable 1 and its HeaderFooterCard style variable 6.
 */
public abstract class CellNikosBoxBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final StandardGridView articlesView;
    @NonNull
    public final TextView readMoreView;
    /**
     * Written by the subclass's setItem. It may be null, and the subclass then binds empty texts
     * and no rows.
     */
    @Bindable
    @Nullable
    protected ListChannelThumb mItem;
    /**
     * Written by the subclass's setStyle. A null style leaves colours at 0 and text styles null.
     */
    @Bindable
    @Nullable
    protected HeaderFooterCard mStyle;

    /**
     * The subclass resolves the views from the layout and passes them in. localFieldCount is the
     * number of observable slots the subclass registers.
     */
    protected CellNikosBoxBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, TextView titleView, StandardGridView articlesView, TextView readMoreView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.articlesView = articlesView;
        this.readMoreView = readMoreView;
    }

    @Nullable
    public ListChannelThumb getItem() {
        return mItem;
    }

    @Nullable
    public HeaderFooterCard getStyle() {
        return mStyle;
    }

    /**
     * Implementations store the item, mark it dirty and request a rebind, so the view updates on
     * the next pass and not at once.
     */
    public abstract void setItem(@Nullable ListChannelThumb item);

    public abstract void setStyle(@Nullable HeaderFooterCard style);
}
