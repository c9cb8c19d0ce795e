package app.table.items

import app.feed.entity.channel.CollectionProfiles

class SwipeRemoveLoader(val item:GroupParticipantsGridTableItem, val model:CollectionProfiles) {

    suspend fun remove(){

        // Deletes model through the DAO. Must be called from a coroutine.
        item.table.context.getDatabase().collectionProfilesDao().delete(model)


    }

}
