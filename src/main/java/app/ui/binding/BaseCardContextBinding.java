/*
 * Wraps the single CardView of a channel title card and keeps a BannerChannelThumb and a
 * ChannelTitleThumbCard as @Bindable fields; the constructor hands the binding component, root and
 * observed-field count to ViewDataBinding and then stores the card.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.channel.cell.BannerChannelThumb;
import app.feed.cards.ChannelTitleThumbCard;

/**
 * Channel title card bound to a BannerChannelThumb (variable 1) and a ChannelTitleThumbCard (variable 6).
 */
public abstract class BaseCardContextBinding extends ViewDataBinding {

    // views
    public final CardView cardView;

    // variables
    @Bindable
    protected BannerChannelThumb model;
    @Bindable
    protected ChannelTitleThumbCard viewModel;

    protected BaseCardContextBinding(Object bindingComponent, View root, int localFieldCount,
            CardView cardView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
    }
}
