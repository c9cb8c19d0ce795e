package app.cards.carousel;

import androidx.databinding.ViewDataBinding;

import app.feed.cell.ArticleCell;

import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;

import z.n;
import z.u.b.q;
import z.u.c.i;
import z.u.c.j;

public final class CarouselBinder extends j<n> implements q<ViewDataBinding, ArticleCell, ArticleCell, n> {
    public static final CarouselBinder INSTANCE = new CarouselBinder();

    @Override
    public n a(ViewDataBinding binding, ArticleCell item, ArticleCell articleCell) {
        i.e(binding, "binding");
        i.e(item, "item");
        ArticlesCarouselView.Companion companion = ArticlesCarouselView.Companion;
        // Same slots as the article binder: the item goes in 1 and its style in 6. The carousel
        // layout must declare both.
        binding.F(1, item);
        binding.F(6, item.getStyle());
        return n.a;
    }

    public CarouselBinder() {
        super(3);
    }
}
