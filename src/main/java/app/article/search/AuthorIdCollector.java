/*
 * Turns each article into a search-result context and adds its author id to the view model's
 * seenProfiles set. ArticleSyncTrigger later compares seenProfiles with pageProfilesSet to decide
 * whether to launch a profile sync.
 */
package app.article.search;

import app.article.context.ArticleContext;
import app.feed.model.ArticleWithProfiles;

import kotlin.jvm.internal.Intrinsics;
import androidx.arch.core.util.Function;

/**
 * Maps an article to a styled article context for the search results and remembers its author id.
 */
public final class AuthorIdCollector implements Function {
    public final SearchViewModel viewModel;

    public AuthorIdCollector(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        ArticleWithProfiles articleWithSourceAndTags = (ArticleWithProfiles) input;
        String authorId = articleWithSourceAndTags.getArticle().getAuthorId();
        // An article with no author id adds nothing to seenProfiles, and it is still mapped to a
        // context below.
        if (authorId != null) {
            viewModel.seenProfiles.add(authorId);
        }
        Intrinsics.checkNotNullExpressionValue(articleWithSourceAndTags, "articleWithSourceAndTags");
        return ArticleContext.createStyleDefault(ArticleContext.createFromArticle(articleWithSourceAndTags, viewModel.context), viewModel.style);
    }
}
