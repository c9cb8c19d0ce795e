package app.core

import android.util.Log
import app.article2.Channel
import app.ui.AppUtils

suspend fun CoreApplicationModel.refreshChannel(channel: Channel) {
    val model = this

    AppUtils.postOrSetValue(model.isRefreshing, true)

    try {
        timelineClient.refresh(listOf(channel))
    } catch (e: Throwable) {
        Log.e("CoreAppModel", "refreshChannel", e)
    } finally {
        AppUtils.postOrSetValue(model.isRefreshing, false)
    }
}
