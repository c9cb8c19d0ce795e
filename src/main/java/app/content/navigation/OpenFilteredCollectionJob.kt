/*
 * Builds a filtered channel from a channel context and a list of sources off the caller's context,
 * wraps it in a fresh ChannelContext and hands that to ContentNavigation's channel selection.
 */
package app.content.navigation

import kotlinx.coroutines.Dispatchers
import android.view.View
import app.article.context.ChannelContext
import app.article2.Source
import app.feed.model.CreateFilteredChannel
import app.media.dispatcher
import androidx.navigation.Navigation.findNavController
import kotlinx.coroutines.withContext

suspend fun selectAction_select_collection_filters_submitted_job(
    channelContext: ChannelContext,
    filteredChildrenList: List<Source>,
    contentNavigation: ContentNavigation,
    fromView: View
) {

    // CreateFilteredChannel runs on the dispatcher from dispatcher(Dispatchers). Navigation below resumes
    // on the caller's coroutine context.
    val filteredCollection = withContext(dispatcher(Dispatchers)){CreateFilteredChannel(channelContext, filteredChildrenList)()}

    // This shadows the parameter, so from here the name means the new context, whose parent is the
    // filtered channel's origin context and not the original parameter.
    val channelContext = ChannelContext(
        channel = filteredCollection,
        parent = filteredCollection.originChannelContext
    )

    return contentNavigation.handleSelectOnChannelContext(channelContext, fromView, findNavController(fromView))
}
