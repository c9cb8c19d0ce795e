/*
 * Holds the card, image and title views of a card item layout, plus viewState and viewModel fields
 * for subclasses; i is passed to ViewDataBinding as the number of observed local fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.channel.cell.GridChannelThumb;
import app.feed.cards.CompactChannelCard;

public abstract class CardItemBinding extends ViewDataBinding {

    public final CardView cardView;

    public final ImageView imageView;

    public final TextView titleView;

    public CompactChannelCard viewState;

    public GridChannelThumb viewModel;

    public CardItemBinding(Object obj, View view,
                           int i,
                           CardView cardView,
                           ImageView imageView,
                           TextView textView) {
        super(obj, view, i);
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleView = textView;
    }
}
