/*
 * Refreshes a single channel through the timeline client, with isLoading raised for the duration.
 */
package app.core

import android.util.Log
import app.article2.Channel
import app.ui.AppUtils

suspend fun CoreApplicationModel.refreshChannel(channel: Channel) {
    val model = this

    model.isLoading.set(true)

    try {
        timelineClient.refresh(listOf(channel))
    } catch (e: Throwable) {
        Log.e("CoreAppModel", "refreshChannel", e)
    } finally {
        model.isLoading.set(false)
    }
}
