package app.article.context

class ChildrenCoroutine(private val owner: ChannelContext) {
    suspend fun getChildren(): MutableList<ChannelChild> {
        // Children are matched on both the channel id and its category.
        return owner.database.itemDao().getItemsByParent(owner.channel.id, owner.channel.category)
    }
}
