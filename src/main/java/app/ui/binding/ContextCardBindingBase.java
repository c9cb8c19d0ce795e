/*
 * Holds the views of a channel banner card and its two bindable variables for a concrete binding
 * to fill; it binds nothing itself. The context badge is a nested ListItemBinding, so its views
 * are reached through that binding rather than as fields here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.channel.cell.CardItemViewModel;
import app.feed.cards.LargeChannelCard;

/**
 * Channel banner card: card, image, context badge, labels, title and subtitle, bound to a
 * CardItemViewModel (variable 1) and a LargeChannelCard (variable 6).
 */
public abstract class ContextCardBindingBase extends ViewDataBinding {

    // views
    public final CardView cardView;
    public final ImageView imageView;
    /**
     * The nested badge binding, set once in the constructor.
     */
    public final ListItemBinding contextBadge;
    public final LinearLayout labelsContainer;
    public final TextView titleView;
    public final TextView subtitleView;

    // variables
    @Bindable
    protected CardItemViewModel mCardItem;
    @Bindable
    protected LargeChannelCard mChannelCard;

    /**
     * localFieldCount goes straight to ViewDataBinding and fixes how many observable slots a
     * subclass can register.
     */
    protected ContextCardBindingBase(Object bindingComponent, View root, int localFieldCount,
            CardView cardView, ImageView imageView, ListItemBinding contextBadge,
            LinearLayout labelsContainer, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.contextBadge = contextBadge;
        this.labelsContainer = labelsContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
