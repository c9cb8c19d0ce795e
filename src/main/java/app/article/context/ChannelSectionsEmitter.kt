/*
 * On the IO dispatcher, emits one list pairing each given channel with its wrapped child channels,
 * in input order, and leaves out channels that have no children.
 */
package app.article.context

import androidx.lifecycle.LiveDataScope
import app.article2.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the child channels of each channel and emits the non-empty sections.
 */
internal suspend fun LiveDataScope<List<Pair<ChannelContext, List<ChannelContext>>>>.emitChannelSections(
    channels: List<Channel>,
    selector: ChannelContextSelector
) {
    withContext(Dispatchers.IO) {
        val built = mutableListOf<Pair<ChannelContext, List<ChannelContext>>>()
        channels.forEach { channel ->
            val parentCtx = selector.wrapChannel(channel)
            // Children are looked up by the parent's id and category through the selector's DAO.
            val children = selector.channelDao.getItemsByParent(channel.id, channel.category)
            val childContexts = children.map { selector.wrapChannel(it) }
            if (childContexts.isNotEmpty()) {
                built.add(parentCtx to childContexts)
            }
        }
        emit(built)
    }
}
