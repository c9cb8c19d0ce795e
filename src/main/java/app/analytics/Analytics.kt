/*
 * Saves analytics events to the local database on the IO dispatcher. It fills in the online
 * placeholder first and can optionally trigger a sync.
 */
package app.analytics

import android.content.Context
import android.util.Log
import app.core.CoreApplicationModel
import app.ui.AppUtils
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Analytics (
    val database: CoreDatabase,
    val syncClient: CoreApplicationModel?,
    val appContext: Context
)
{

    suspend fun addChange(change:AnalyticsEventData, sync : Boolean = false) {
        withContext(Dispatchers.IO) {
            Log.i("Analytics", "Preparing change for sync: $change")
            // The quoted "{online}" token becomes a bare 1 or 0, a JSON number. This changes the
            // caller's object before the insert.
            change.jsonValue = change.jsonValue.replace("\"{online}\"", if (AppUtils.isNetworkConnected(appContext)) "1" else "0")

            database.analyticsEventDao().insert(change)

            // The sync is skipped when sync is false or syncClient is null.
            if (sync) {
                syncClient?.syncAllEventsIfNeeded()
            }
        }
    }
}
