/*
 * Abstract holder for a channel thumb card binding. It keeps five views supplied by a subclass,
 * plus the bindable ChannelThumbCellItem and BaseChannelCard, and has no update logic of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.channel.cell.ChannelThumbCellItem;
import app.feed.cards.BaseChannelCard;

/**
 * Channel thumb card: title, card, shroud, subtitle and progress bar, bound to a ChannelThumbCellItem
 * (variable 1) and the card style BaseChannelCard (variable 6).
 */
public abstract class BadgeBindingBase extends ViewDataBinding {

    // views
    public final TextView titleView;
    public final CardView cardView;
    /**
     * shroudView and progressView are typed only as View, so any view type can fill them.
     */
    public final View shroudView;
    public final TextView subtitleView;
    public final View progressView;

    // variables
    @Bindable
    protected ChannelThumbCellItem viewModel;
    @Bindable
    protected BaseChannelCard viewState;

    /**
     * The references are assigned by position; swapping the two TextView or the two plain View
     * parameters still compiles but binds the wrong views.
     */
    protected BadgeBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleView,
            CardView cardView, View shroudView, TextView subtitleView, View progressView) {
        // localFieldCount sizes the listener table for the observables the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.cardView = cardView;
        this.shroudView = shroudView;
        this.subtitleView = subtitleView;
        this.progressView = progressView;
    }
}
