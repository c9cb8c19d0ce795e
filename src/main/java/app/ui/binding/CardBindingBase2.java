/*
 * Keeps the views of an event calendar card (the card, its icon and title, a preview image, a
 * shroud and a media marker) and two @Bindable slots, a CardItem and an EventCalendarCard. The
 * constructor forwards the binding arguments to ViewDataBinding and copies each view into its
 * final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.channel.cell.CardItem;
import app.feed.cards.EventCalendarCard;

/**
 * Event calendar card: card, icon, title, preview image, shroud and media marker, bound to a CardItem
 * (variable 1) and an EventCalendarCard (variable 6).
 */
public abstract class CardBindingBase2 extends ViewDataBinding {

    // views
    public final CardView cardView;
    public final ImageView cardItemIcon;
    public final TextView cardItemTitle;
    public final ImageView previewImage;
    /**
     * shroud and mediaItems are typed as plain View, so any view class the layout uses for them
     * fits.
     */
    public final View shroud;
    public final View mediaItems;

    // variables
    @Bindable
    protected CardItem item;
    @Bindable
    protected EventCalendarCard eventCard;

    /**
     * cardItemIcon and previewImage are both ImageViews, and shroud and mediaItems are both Views,
     * so the order of the arguments decides which field each view fills.
     */
    protected CardBindingBase2(Object bindingComponent, View root, int localFieldCount, CardView cardView,
            ImageView cardItemIcon, TextView cardItemTitle, ImageView previewImage, View shroud,
            View mediaItems) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.cardItemIcon = cardItemIcon;
        this.cardItemTitle = cardItemTitle;
        this.previewImage = previewImage;
        this.shroud = shroud;
        this.mediaItems = mediaItems;
    }
}
