package app.analytics

import com.renmetix.androidcore.engine.analytics.InboxUpdate

suspend fun InboxClient.submitInboxUpdate(update: InboxUpdate) {
    // The !! throws when no API base URL is configured.
    val key = preferences.magazineConfiguration.apiBaseUrl!!
    sender.getService(key, InboxApi::class.java).submit(update)
}
