/*
 * Posts an inbox update through InboxApi built for the configured base URL. A null URL throws.
 */
package app.analytics

import com.renmetix.androidcore.engine.analytics.InboxUpdate
import app.analytics.AnalyticsRepository as InboxClient

suspend fun InboxClient.submitInboxUpdate(update: InboxUpdate) {
    val key = preferences.magazineConfiguration.apiBaseUrl!!
    sender.getService(key, InboxApi::class.java).submit(update)
}
