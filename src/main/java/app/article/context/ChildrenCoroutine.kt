/*
 * Loads the owner channel's children from the database by its id and category.
 */
package app.article.context

import app.article2.Channel

class ChildrenCoroutine(private val owner: ChannelContext) {
    suspend fun getChildren(): List<Channel> {
        return owner.database.itemDao().getItemsByParent(owner.channel.id, owner.channel.category)
    }
}
