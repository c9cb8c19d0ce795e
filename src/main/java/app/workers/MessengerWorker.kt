/*
 * Queues an outgoing chat message in three steps. The body is serialized into WorkManager input
 * data, a local message row keyed by the work request's UUID is written to the database, and only
 * then is the network-constrained request enqueued for CoreWorkManager. Sending itself happens in
 * sendQueuedMessage, which sendMessage runs on the IO dispatcher. Because the row id equals the
 * request id, RetryFailedMessagePostsJob can map WorkInfo entries back to their stored messages.
 */
package app.workers

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.article2.Message2
import app.article2.MessageType
import app.json.JsonSerializer
import app.ui.AppUtils
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import com.renmetix.androidcore.engine.messenger.json.NewMessageBodyJsonAdapter
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessengerWorker(val appContext: Context) {

    /**
     * Delegates to sendQueuedMessage on Dispatchers.IO, passing this instance along with the
     * parameters.
     */
    suspend fun sendMessage(inputData: WorkerParameters): Result {
        return withContext(Dispatchers.IO) {
            sendQueuedMessage(inputData, this@MessengerWorker)
        }
    }

    companion object {

        suspend fun enqueueMessagePost(
            message: NewMessageBody,
            conversationId: String,
            userId: String,
            context: Context) {

            val db = AppUtils.getComponents(context).database

            // WorkManager caps Data at 10 KB, so a very long message or attachment list makes
            // build() below throw before anything is stored.
            val adapter = NewMessageBodyJsonAdapter(JsonSerializer.getMoshi())
            val messageJson = adapter.toJson(message)

            val data = Data.Builder()
                .putString("MSG_BODY", messageJson)
                .putString("CONVERSATION_ID", conversationId)
                .putString("SENDER_ID", userId)
                .build()

            val builder = OneTimeWorkRequestBuilder<CoreWorkManager>()
                .setInputData(data)
                .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                )
                .addTag("POST_MESSAGE")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)


            val request: OneTimeWorkRequest = builder.build()
            // The UUID is assigned when the request is built, so it can key the local row before
            // the work is enqueued.
            val workerId = request.id

            val rec = Message2(
                id = workerId.toString(),
                conversationId = conversationId,
                fromId = userId,
                type = MessageType.USER,
                cdate = Date(),
                message = message.message,
                meta = message.meta,
                attachments = message.attachments?.let { AppUtils.toJson(it) },
                workUUID = workerId
            )

            // The row is stored before the enqueue, which is the last step, so any exception from
            // here on leaves a row with no queued request.
            db.messageDao().insertMessages(listOf(rec))

            //Bump in conversation list
            val dao =  db.conversationDao()
            val conv = dao.getConversationById(conversationId)?.let {
                it.copy(cdate = rec.cdate)
            }

            if (conv != null) {
                dao.deleteConversation(conv)
            }

            WorkManager.getInstance(context)
                .enqueue(request)
        }
    }
}
