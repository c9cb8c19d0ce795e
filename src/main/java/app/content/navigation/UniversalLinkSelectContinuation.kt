package app.content.navigation

import android.util.Log
import android.view.View
import okhttp3.HttpUrl

/**
 * Opens the article or channel referenced by a universal link.
 * @see ContentNavigation.handleSelectOnUniversalLink
 */
private class UniversalLinkSelectContinuation(
    private val articleId: Long?,
    private val channelId: Long?,
    private val contentNavigation: ContentNavigation,
    private val view: View,
    private val request: HttpUrl
) {

    /**
     * Returns Unit after navigating; when the link has no ids, it returns the value of the log
     * call instead.
     */
    suspend operator fun invoke(): Any {
        // An article id takes precedence: with both ids present, the article branch runs and the
        // channel id goes along with it.
        if (articleId == null && channelId != null) {
            // Only a channel id
            contentNavigation.handleSelectOnChannel(channelId, view)
        } else if (articleId != null) {
            // Article, optionally within a channel
            contentNavigation.handleSelectOnArticle(articleId, channelId, view)
        } else {
            // No ids in the link
            return Log.w("Navigation", "Cannot read article / channel ids from link: $request")
        }
        return Unit
    }
}
