/*
 * Turns each paged ArticleWithProfiles row into a grid cell item: it wraps the row in an article
 * context built from the view model's screen context, then builds the cell with the view model's
 * layout style.
 */
package app.bookmarks;

import app.article.context.ArticleContext;
import app.feed.model.ArticleWithProfiles;
import androidx.arch.core.util.Function;

public final class BookmarkCellMapper implements Function {
    public final BookmarkViewModel viewModel;

    @Override
    public Object apply(Object input) {
        ArticleWithProfiles item = (ArticleWithProfiles) input;
        return ArticleContext.createCellItem(ArticleContext.create(item, viewModel.context), viewModel.style);
    }

    public BookmarkCellMapper(BookmarkViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
