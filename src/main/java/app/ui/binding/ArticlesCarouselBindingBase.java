/*
 * Abstract holder for a carousel insert binding. It keeps a single ArticlesCarouselView plus the
 * bindable item and style, and leaves binding them to a subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;

import app.cards.carousel.ArticlesCarouselCellItem;
import app.cards.carousel.CarouselStyle;

/**
 * Articles carousel insert bound to an ArticlesCarouselCellItem (variable 1) and a CarouselStyle
 * (variable 6).
 */
public abstract class ArticlesCarouselBindingBase extends ViewDataBinding {

    // views
    public final ArticlesCarouselView carouselView;

    // variables
    @Bindable
    protected ArticlesCarouselCellItem mItem;
    @Bindable
    protected CarouselStyle mStyle;

    /**
     * Takes the one view the subclass found in the layout.
     */
    protected ArticlesCarouselBindingBase(Object bindingComponent, View root, int localFieldCount,
            ArticlesCarouselView carouselView) {
        // localFieldCount sizes the listener table for the observables the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.carouselView = carouselView;
    }
}
