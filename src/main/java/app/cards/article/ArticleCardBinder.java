package app.cards.article;

import androidx.databinding.ViewDataBinding;

import app.feed.cell.ArticleCell;

import z.n;
import z.u.b.q;
import z.u.c.i;
import z.u.c.j;

public final class ArticleCardBinder extends j<n> implements q<ViewDataBinding, ArticleCell, ArticleCell, n> {
    public static final ArticleCardBinder INSTANCE = new ArticleCardBinder();

    @Override
    public n a(ViewDataBinding binding, ArticleCell item, ArticleCell articleCell) {
        i.e(binding, "binding");
        i.e(item, "item");
        // The item goes into variable slot 1 and its style into slot 6, so the bound layout must
        // declare both.
        binding.F(1, item);
        binding.F(6, item.getStyle());
        return n.a;
    }

    public ArticleCardBinder() {
        super(3);
    }
}
