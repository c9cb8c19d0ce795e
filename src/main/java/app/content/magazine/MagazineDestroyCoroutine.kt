package app.content.magazine

import app.media.dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Deletes all stored items off the main thread
suspend fun magazineDestroyCoroutine(context: MagazineViewModel) {
    // The caller suspends until the delete on the IO-based dispatcher completes.
    withContext(dispatcher(Dispatchers.IO)) {
        context.magazineContext.database.itemDao.deleteAllItems()
    }
}
