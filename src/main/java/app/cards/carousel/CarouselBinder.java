/*
 * Binds one article cell into a carousel item layout the same way the article card binder does.
 * After null checks on the binding and the item, it sets the item on binding variable 1 and the
 * item's style on variable 6.
 */
package app.cards.carousel;

import androidx.databinding.ViewDataBinding;

import app.feed.cell.ArticleCell;

import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CarouselBinder extends Lambda<Unit> implements Function3<ViewDataBinding, ArticleCell, ArticleCell, Unit> {
    public static final CarouselBinder INSTANCE = new CarouselBinder();

    @Override
    public Unit invoke(ViewDataBinding binding, ArticleCell item, ArticleCell articleCell) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        ArticlesCarouselView.Companion companion = ArticlesCarouselView.Companion;
        binding.setVariable(1, item);
        binding.setVariable(6, item.getStyle());
        return Unit.INSTANCE;
    }

    public CarouselBinder() {
        // Arity 3 matches the binding and the two cells that invoke accepts.
        super(3);
    }
}
