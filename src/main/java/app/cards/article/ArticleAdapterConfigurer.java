package app.cards.article;

import app.feed.cell.ArticleCell;
import app.media.DiffCallbacks;

import unnamed.ArticleItemCallbacks;

import z.n;
import z.u.b.l;
import z.u.c.i;
import z.u.c.j;

public final class ArticleAdapterConfigurer extends j<n> implements l<DiffCallbacks<ArticleCell>, n> {
    public static final ArticleAdapterConfigurer INSTANCE = new ArticleAdapterConfigurer();

    @Override
    public n i(DiffCallbacks<ArticleCell> item) {
        i.e(item, "$this$bindingRecyclerAdapter");
        item.setBindAction(ArticleCardBinder.INSTANCE);
        item.setItemIdProvider(ArticleLayoutSelector.INSTANCE);
        item.setItemsSameCheck(ArticleItemCallbacks.itemsSame);
        item.setContentsSameCheck(ArticleItemCallbacks.contentsSame);

        return n.a;
    }

    public ArticleAdapterConfigurer() {
        super(1);
    }
}
