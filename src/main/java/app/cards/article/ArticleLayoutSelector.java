/*
 * Maps an article cell to its view type, and ArticleAdapterConfigurer registers this mapping as
 * the adapter's item id provider. A null cell fails checkNotNull before getViewType is reached.
 */
package app.cards.article;

import app.feed.cell.ArticleCell;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArticleLayoutSelector extends Lambda<Integer> implements Function1<ArticleCell, Integer> {
    public static final ArticleLayoutSelector INSTANCE = new ArticleLayoutSelector();

    @Override
    public Integer invoke(ArticleCell articleCell) {
        Intrinsics.checkNotNull(articleCell);
        return articleCell.getViewType();
    }

    public ArticleLayoutSelector() {
        super(1);
    }
}
