@file:JvmName("ChannelDaoDefaults")

package app.article.dao

import app.article2.Channel
import app.feed.model.BookmarksChannel
import app.feed.model.ChannelDefinition
import app.feed.model.SearchChannel

/**
 * The channel DAO's own logic on top of its queries. A system channel (bookmarks, search) is the
 * channel whose category is its definition's key; it is created from the definition on first use.
 */
suspend fun ItemDao.findChannel(definition: ChannelDefinition): Channel? =
    getAllItems().firstOrNull { it.category == definition.key }

suspend fun ItemDao.getOrCreateSystemChannel(definition: ChannelDefinition): Channel {
    findChannel(definition)?.let { return it }
    insertItem(Channel.create(definition.toChannelJson(), false, definition.key))
    return findChannel(definition)!!
}

suspend fun ItemDao.getBookmarksChannel(): Channel = getOrCreateSystemChannel(BookmarksChannel())

suspend fun ItemDao.getSearchChannel(): Channel = getOrCreateSystemChannel(SearchChannel())
