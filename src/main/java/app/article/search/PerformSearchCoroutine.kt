/*
 * Runs one search. It raises the loading flag, records a search analytics event carrying the
 * query, then has the view model's search client search the channel on the background dispatcher.
 * Any failure is logged, and the loading flag is cleared afterwards.
 */
package app.article.search

import android.util.Log
import app.analytics.AnalyticsEventData
import app.media.dispatcher as backgroundContext
import app.ui.postOrSetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.TimeZone

class PerformSearchCoroutine(
    private val viewModel: SearchViewModel,
    private val query: String
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel._loading.postOrSetValue(true)
        try {
            // The query is JSON-escaped so it cannot break the event payload
            val body = """
      "type": "search",
      "msg": ${JSONObject.quote(query)}
    """.trimIndent()
            // The tz field is the default zone's offset in minutes with the sign flipped. For
            // UTC+2 that is 7200000 / 60000 * -1 = -120.
            viewModel.context.analytics.addChange(
                AnalyticsEventData(
                    0L, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${body.prependIndent("    ")}
  }
""".trimIndent()
                )
            )
            val searchClient = viewModel.searchDataSource
            val channel = viewModel.context.channel
            withContext(Dispatchers.backgroundContext()) {
                searchClient.search(channel, query)
            }
        } catch (th: Throwable) {
            Log.e(SearchViewModel.TAG, "Error performing search", th)
        } finally {
            // This runs after both success and a caught error, so the loading flag does not stay
            // set.
            viewModel._loading.postOrSetValue(false)
        }
    }
}
