/*
 * Supplies one display text of an ArticleCell, chosen by selector, for the cell's lazy fields: 0
 * is the trimmed author name, 1 the date text, 2 the media thumbnail URL, 3 the localized category
 * title and 4 the trimmed title. Null article fields give null rather than an empty string.
 */
package app.feed.cell;

import app.network.JsonNormalizer;
import app.article.block.MediaItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ArticleCellLazyText extends Lambda<String> implements Function0<String> {
    public final int selector;
    public final Object cell;

    public ArticleCellLazyText(final int selector, final Object cell) {
        super(0);
        this.selector = selector;
        this.cell = cell;
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        String nullIfEmpty = null;
        switch (this.selector) {
            case 0: {
                final String authorName = ((ArticleCell)this.cell).getArticle().getAuthorName();
                if (authorName != null) {
                    nullIfEmpty = StringsKt.trim(authorName).toString();
                }
                return nullIfEmpty;
            }
            case 1: {
                // Creation dates already in the past get relative text from JsonNormalizer, while
                // a date at or after the current time falls back to the style's own date format.
                // The creation date must be non-null, because getTime is called on it.
                if (((ArticleCell)this.cell).getArticle().getCdate().getTime() < System.currentTimeMillis()) {
                    String formatted = JsonNormalizer.formatRelativeDate(((ArticleCell) this.cell).getArticle().getCdate());
                    return formatted;
                }
                return ((ArticleCell)this.cell).getStyle().formatDate(((ArticleCell)this.cell).getArticle().getCdate());
            }
            case 2: {
                // The media block is cast to MediaItem, so a block of another type throws
                // ClassCastException; no media gives null.
                final MediaItem mediaItem = (MediaItem)((ArticleCell)this.cell).getMediaItem();
                if (mediaItem != null) {
                    nullIfEmpty = mediaItem.getThumbnailUrl();
                }
                return nullIfEmpty;
            }
            case 3: {
                return ((ArticleCell)this.cell).articleContext.getSource().localizedTitle(((ArticleCell)this.cell).articleContext.getLanguage());
            }
            case 4: {
                final String title = ((ArticleCell)this.cell).getArticle().getTitle();
                if (title != null) {
                    nullIfEmpty = StringsKt.trim(title).toString();
                }
                return nullIfEmpty;
            }
            default: {
                throw null;
            }
        }
    }
}
