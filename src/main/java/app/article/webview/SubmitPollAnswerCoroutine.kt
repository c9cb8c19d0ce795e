/*
 * Submits a poll vote named in a request map, then syncs events and refreshes the schedule,
 * keeping the network client's loading flag set while this runs.
 */
package app.article.webview

import android.util.Log
import app.article.context.ArticleContext
import app.engine.inserts.forms.PollInsert
import app.json.getJsonAt as jsonValue

internal suspend fun submitPollAnswer(context: ArticleContext, request: Map<String, Any>) {
    // A missing or unreadable field, or a form that is not a PollInsert, ends the call without
    // doing anything.
    val data = request.jsonValue("request").castTo(Map::class.java, true) ?: return
    val formId = data.jsonValue("formId").asInt ?: return
    val answerId = data.jsonValue("answerId").asInt ?: return
    val poll = context.rootContext.platform.app.schedule.findFormSuite(formId, context) as? PollInsert ?: return

    context.networkClient.isLoading.set(true)
    try {
        poll.submit(answerId)
        // The vote goes out now, and the schedule comes back with the poll's new counts.
        context.networkClient.syncAllEventsIfNeeded()
        context.networkClient.refreshSchedule()
    } catch (t: Throwable) {
        // Failures are only logged, so the caller is not told that the vote failed.
        Log.e("ArticleNativeActions", "Error submitting poll", t)
    } finally {
        // The flag is cleared on success and failure alike.
        context.networkClient.isLoading.set(false)
    }
}
