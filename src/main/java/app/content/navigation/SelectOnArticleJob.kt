/*
 * Opens an article from a view. It packs the parceled article context into the bundle and chooses
 * between the standard detail screen and the magazine layout by comparing channel ids.
 */
package app.content.navigation

import android.os.Bundle
import android.view.View
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import androidx.navigation.Navigation.findNavController
import app.ui.navigateSafe
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R

suspend fun selectAction_on_press_article_job (
    articleContext: ArticleContext,
    view: View
) {
    val bundle = Bundle()

    bundle.putParcelable("navDestinationVariables", NavDestinationVariables(
        articleContext.toParcelable(), null
    ))

    var actionID = R.id.to_articleDetailFragment

    // Only a sorted article opened from a channel context can qualify; when sort is null, the
    // standard detail screen is always used. For example, an article with channelId 42 opened from
    // channel 42 goes to the magazine layout, but from channel 7 it stays on detail.
    if (articleContext.article.sort != null && articleContext.parent is ChannelContext) {

        val articleChannelId = articleContext.article.channelId;
        val channelContext = articleContext.parent as? ChannelContext

        var channelId: Long? = null;
        if (channelContext != null) {
            channelId = channelContext.channel?.id
        }

        // Articles that belong to the channel they were opened from are shown as a magazine
        if (channelId != null && articleChannelId == channelId) {
            actionID = R.id.to_articleDetailMagazine
        }

    }

    findNavController(view).navigateSafe(actionID, bundle)
}
