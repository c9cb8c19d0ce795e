/*
 * Base binding with no view fields, only two nullable model slots: a CarouselItemFactory and a
 * CarouselItem. Both are null until assigned, and the constructor just forwards to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.cards.carousel.CarouselItem;
import app.cards.carousel.CarouselItemFactory;

public abstract class FilterBinding extends ViewDataBinding
{
    @Nullable public CarouselItemFactory filterModel;

    @Nullable public CarouselItem sortModel;

    public FilterBinding(Object _bindingComponent, View _root, int _localFieldCount)
    {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
