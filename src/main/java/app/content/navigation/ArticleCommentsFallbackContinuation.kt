package app.content.navigation

import android.view.View
import app.article.context.ArticleContext

/**
 * Selects the article, then opens its comments without a selected comment.
 * @see ContentNavigation.openArticleAndCommentsById
 */
internal class ArticleCommentsFallbackContinuation(
    private val contentNavigation: ContentNavigation,
    private val article: ArticleContext,
    private val view: View
) {
    suspend operator fun invoke() {
        // Same order as with a comment: select the article, then open comments, here with no
        // arguments map.
        contentNavigation.handleSelectWithDefaults(article, view)
        contentNavigation.openArticleComments(view, article, null)
    }
}
