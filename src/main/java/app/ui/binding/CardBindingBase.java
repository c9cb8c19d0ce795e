/*
 * Holds the views of the messenger empty-state card (image, inner constraint layout, title and
 * subtitle) and a @Bindable MessengerViewModel slot. The constructor stores each view, and the
 * abstract setViewModel leaves to a subclass how the model reaches them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.group.viewmodel.MessengerViewModel;

/**
 * Messenger empty-state card: image, inner layout, title and subtitle, bound to a MessengerViewModel
 * (variable 2).
 */
public abstract class CardBindingBase extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final ConstraintLayout innerLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    // variables
    @Bindable
    protected MessengerViewModel viewModel;

    /**
     * titleText and subtitleText are both TextViews, so their order in the call decides which
     * field gets which view.
     */
    protected CardBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView,
            ConstraintLayout innerLayout, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.innerLayout = innerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Accepts null, as the annotation states.
     */
    public abstract void setViewModel(@Nullable MessengerViewModel viewModel);
}
