/*
 * Builds a BookmarksConfiguration from the context's layout state and the given bookmark, then
 * calls add(), mirroring deleteBookmarkJob.
 */
package app.bookmarks

import app.article.config.BookmarksConfiguration
import app.article.context.ArticleContext

internal suspend fun BookmarkViewModel.undoDeleteBookmarkJob(bookmark: ArticleContext) {
    BookmarksConfiguration(
        context.getLayoutState(),
        bookmark
    ).add()
}
