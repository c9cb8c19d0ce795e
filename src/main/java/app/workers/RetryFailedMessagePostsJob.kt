/*
 * Re-queues message posts for the given WorkManager requests. It loads the rows whose ids equal
 * those request ids and re-sends each usable one through MessengerWorker.enqueueMessagePost, which
 * stores a fresh row under a new request id. It then deletes the old rows.
 */
package app.workers

import android.content.Context
import android.util.Log
import androidx.work.WorkInfo
import app.json.JsonSerializer
import app.ui.AppUtils
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import com.squareup.moshi.Types

class RetryFailedMessagePostsJob(private val context2: Context, private val requests: MutableList<WorkInfo>) {

    suspend operator fun invoke() {

        val db = AppUtils.getComponents(context2).database
        val failedMessages = db.messageDao().getMessagesByIds(requests.map { it.id.toString() })

        if (failedMessages.isEmpty())
            return


        // Parses stored attachment JSON back into a list of maps for NewMessageBody.
        val adapter = JsonSerializer.getMoshi().adapter<Any>(Types.newParameterizedType(List::class.java, Map::class.java))

        Log.i("MessengerWorker", "Retry ${failedMessages.size} previously failed message post(s)" )

        failedMessages.forEach {

            // Rows without text or sender are not re-sent, yet they remain in failedMessages and
            // are deleted below.
            if (it.message == null || it.fromId == null) return@forEach

            val attachments = it.attachments?.let { at -> adapter.fromJson(at) as MutableList<Map<String,Any>>? }
            val m = NewMessageBody(it.message, it.meta, attachments)

            MessengerWorker.enqueueMessagePost(m, it.conversationId, it.fromId, context2)
        }

        //Remove all processed messages
        db.messageDao().deleteMessages(failedMessages)
    }
}
