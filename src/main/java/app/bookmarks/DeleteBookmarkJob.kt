/*
 * Builds a BookmarksConfiguration from the context's layout state and the given bookmark, then
 * calls remove() on it.
 */
package app.bookmarks

import app.article.config.BookmarksConfiguration
import app.article.context.ArticleContext

internal suspend fun BookmarkViewModel.deleteBookmarkJob(bookmark: ArticleContext) {
    BookmarksConfiguration(
        context.getLayoutState(),
        bookmark
    ).remove()
}
