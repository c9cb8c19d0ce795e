package app.cards.carousel;

import app.feed.cell.ArticleCell;
import app.media.DiffCallbacks;

import unnamed.ConversationDiffPredicate;

import z.n;
import z.u.b.l;
import z.u.c.i;
import z.u.c.j;

public final class CarouselAdapterConfigurer extends j<n> implements l<DiffCallbacks<ArticleCell>, n> {
    public static final CarouselAdapterConfigurer INSTANCE = new CarouselAdapterConfigurer();

    @Override
    public n i(DiffCallbacks<ArticleCell> item) {
        i.e(item, "$this$bindingRecyclerAdapter");
        item.setBindAction(CarouselBinder.INSTANCE);
        item.setItemIdProvider(CarouselLayoutSelector.INSTANCE);
        item.setItemsSameCheck(ConversationDiffPredicate.byId);
        item.setContentsSameCheck(ConversationDiffPredicate.byContent);

        return n.a;
    }

    public CarouselAdapterConfigurer() {
        super(1);
    }
}
