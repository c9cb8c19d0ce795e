/*
 * Counts child channels of the owner channel, matched by its id and category.
 */
package app.article.context

class ChildrenCountCoroutine(private val owner: ChannelContext) {
    suspend fun getChildrenCount(): Int {
        return owner.database.channelChannelDao().countByParent(owner.channel.id, owner.channel.category)
    }
}
