/*
 * Holds the views of a channel order card together with two bindable inputs, the ChannelOrderCell
 * and the MenuChannelCard, which a concrete binding writes into those views. All six views are
 * final and set once in the constructor.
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

import app.channel.cell.ChannelOrderCell;
import app.feed.cards.MenuChannelCard;

/**
 * Channel order card: card, image, drag handle, labels, title and subtitle, bound to a ChannelOrderCell
 * (variable 1) and a MenuChannelCard (variable 6).
 */
public abstract class ItemBindingBase extends ViewDataBinding {

    // views
    public final CardView cardView;
    public final ImageView imageView;
    /**
     * This is an ImageView, not a ViewGroup, so child views cannot be added to it.
     */
    public final ImageView container;
    public final LinearLayout labelsContainer;
    public final TextView titleView;
    public final TextView subtitleView;

    // variables
    @Bindable
    protected ChannelOrderCell viewModel;
    @Bindable
    protected MenuChannelCard viewState;

    /**
     * The views arrive already resolved from the inflated card and are stored unchanged.
     * localFieldCount goes to ViewDataBinding, which uses it to size its table of observed fields.
     */
    protected ItemBindingBase(Object bindingComponent, View root, int localFieldCount, CardView cardView,
            ImageView imageView, ImageView container, LinearLayout labelsContainer, TextView titleView,
            TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.container = container;
        this.labelsContainer = labelsContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
