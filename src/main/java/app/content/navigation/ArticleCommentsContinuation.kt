package app.content.navigation

import android.view.View
import app.article.context.ArticleContext
import app.article.context.CommentContext
import app.article.context.ScreenContext
import app.feed.model.CommentWithProfiles

/**
 * Selects the article, then opens its comments with the given comment selected.
 * @see ContentNavigation.openArticleAndCommentsById
 */
internal class ArticleCommentsContinuation(
    private val commentId: Long?,
    private val comment: CommentWithProfiles?,
    private val article: ArticleContext,
    private val contentNavigation: ContentNavigation,
    private val view: View
) {
    suspend operator fun invoke() {
        // Arguments for the comments screen
        val savedDestination: ScreenContext
        // commentId may be null, in which case the map holds a null value under this key.
        val savedMap = mapOf(Pair("selectedCommentId", commentId))

        // Destination is the specific comment or the whole article
        if (comment != null) {
            // The comment context keeps the article as its context, so the comment stays linked to
            // it.
            val commentContext = CommentContext(comment.comment, comment.profile, article)
            commentContext.edited = true
            savedDestination = commentContext
        } else {
            savedDestination = article
        }
        // The article is selected first, then its comments are opened with the chosen destination.
        contentNavigation.handleSelectWithDefaults(article, view)
        contentNavigation.openArticleComments(view, savedDestination, savedMap)
    }
}
