package app.table.items

import app.feed.entity.channel.CollectionProfiles
import kotlinx.coroutines.CoroutineScope

class SwipeRemoveLoader(val item:ParticipantsGridItem, val model:CollectionProfiles) : suspend (CoroutineScope) -> Unit {

    /** Launched as a coroutine block (a swiped participant), it runs [remove]. */
    override suspend fun invoke(scope: CoroutineScope) = remove()

    suspend fun remove(){

        // Deletes model through the DAO. Must be called from a coroutine.
        item.table.context.getDatabase().collectionProfilesDao().delete(model)


    }

}
