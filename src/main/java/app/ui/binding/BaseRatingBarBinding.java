/*
 * Stores the RatingBar of a rating form row and a @Bindable RatingItem slot; the constructor
 * forwards the binding arguments to ViewDataBinding and keeps the bar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.table.items.RatingItem;

/**
 * Rating form row bound to a RatingItem (variable 1).
 */
public abstract class BaseRatingBarBinding extends ViewDataBinding {

    // views
    public final RatingBar ratingBar;

    // variables
    @Bindable
    protected RatingItem model;

    protected BaseRatingBarBinding(Object bindingComponent, View root, int localFieldCount,
            RatingBar ratingBar) {
        super(bindingComponent, root, localFieldCount);
        this.ratingBar = ratingBar;
    }
}
