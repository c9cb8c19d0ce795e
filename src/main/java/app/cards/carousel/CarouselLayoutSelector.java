/*
 * Returns an article cell's view type for the carousel adapter, where CarouselItemFactory derives
 * that value from the item's TYPE style. A null cell fails checkNotNull.
 */
package app.cards.carousel;

import app.feed.cell.ArticleCell;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CarouselLayoutSelector extends Lambda<Integer> implements Function1<ArticleCell, Integer> {
    public static final CarouselLayoutSelector INSTANCE = new CarouselLayoutSelector();

    @Override
    public Integer invoke(ArticleCell articleCell) {
        Intrinsics.checkNotNull(articleCell);
        return articleCell.getViewType();
    }

    public CarouselLayoutSelector() {
        super(1);
    }
}
