/*
 * Tells a paged list adapter when two ArticleContext entries stand for the same row and when that
 * row must be redrawn, comparing the wrapped articles for identity and the whole contexts for
 * contents.
 */
package app.article;

import app.article.context.ArticleContext;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleDiffCallback extends DiffUtil.ItemCallback {
    @Override // DiffUtil.ItemCallback
    public boolean areItemsTheSame(Object oldValue, Object newValue) {
        ArticleContext oldItem = (ArticleContext) oldValue;
        ArticleContext newItem = (ArticleContext) newValue;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Identity rests on the articles' magazine content rather than on reference equality, so a
        // rebuilt context for the same article keeps its row.
        return oldItem.getArticle().articleMagazineContentIsEqual(newItem.getArticle());
    }

    @Override // DiffUtil.ItemCallback
    public boolean areContentsTheSame(Object oldValue, Object newValue) {
        ArticleContext oldItem = (ArticleContext) oldValue;
        ArticleContext newItem = (ArticleContext) newValue;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.equalsContext(newItem);
    }
}
