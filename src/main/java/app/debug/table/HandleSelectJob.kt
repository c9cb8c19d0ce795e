package app.debug.table

import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Clears Glide's memory cache on the main thread, then its disk cache on a background thread; failures are ignored.
internal suspend fun AppDebugTable.handleSelectJob() {
    // Glide requires memory clearing on the main thread and disk clearing off it; runCatching also
    // swallows cancellation.
    runCatching {
        withContext(Dispatchers.Main) {
            Glide.get(context.platform.app.appContext)
                .clearMemory()
        }
        withContext(Dispatchers.IO) {
            Glide.get(context.platform.app.appContext)
                .clearDiskCache()
        }
    }
}
