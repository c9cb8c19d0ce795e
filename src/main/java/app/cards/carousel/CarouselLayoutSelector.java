package app.cards.carousel;

import app.feed.cell.ArticleCell;

import z.u.b.l;
import z.u.c.i;
import z.u.c.j;

public final class CarouselLayoutSelector extends j<Integer> implements l<ArticleCell, Integer> {
    public static final CarouselLayoutSelector INSTANCE = new CarouselLayoutSelector();

    @Override
    public Integer i(ArticleCell articleCell) {
        // Throws on a null cell. The cell's own view type selects the layout, as in
        // ArticleLayoutSelector.
        i.c(articleCell);
        return articleCell.getViewType();
    }

    public CarouselLayoutSelector() {
        super(1);
    }
}
