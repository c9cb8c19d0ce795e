package app.cards.article;

import app.feed.cell.ArticleCell;

import z.u.b.l;
import z.u.c.i;
import z.u.c.j;

public final class ArticleLayoutSelector extends j<Integer> implements l<ArticleCell, Integer> {
    public static final ArticleLayoutSelector INSTANCE = new ArticleLayoutSelector();

    @Override
    public Integer i(ArticleCell articleCell) {
        // Throws on a null cell. Each cell's own view type picks its layout.
        i.c(articleCell);
        return articleCell.getViewType();
    }

    public ArticleLayoutSelector() {
        super(1);
    }
}
