/*
 * Looks up a channel selector by id and builds a channel selector from its raw data against the
 * root context. It selects the first channel with no extra value, and returns null when the
 * selector, its data or a first channel is missing.
 */
package app.content.navigation

import android.view.View
import app.article.context.ChannelContextSelector
import app.article.context.ScreenContext

suspend fun ContentNavigation.handleSelectForChannelSelectorId(channelSelectorId: String, source: ScreenContext, view: View): Unit? {
    val parent = source.rootContext
    return parent.layoutState.findSelector(channelSelectorId)?.rawData?.let { chanRawContextSp ->
        val chanRawContextSpp = ChannelContextSelector(chanRawContextSp, parent)
        chanRawContextSpp.first()?.let {
            handleSelectOnChannelContext(it, view, null)
            Unit
        }
    }
}
