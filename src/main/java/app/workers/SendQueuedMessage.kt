/*
 * Sends one queued messenger message from the work input and turns the outcome into a WorkManager
 * result: missing input fails at once, a 5xx answer from the server asks for a retry, and 498
 * fails with that code in the output data.
 */
package app.workers

import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.messenger.MessengerClient
import com.renmetix.androidcore.engine.messenger.json.NewMessageBodyJsonAdapter
import app.json.JsonSerializer
import app.ui.components

internal suspend fun sendQueuedMessage(
	parameters: WorkerParameters,
	config: MessengerWorker
): Result {
	val messageBody = parameters.inputData.getString("MSG_BODY")?.let { messageBodyStr ->
		NewMessageBodyJsonAdapter(JsonSerializer.moshi).fromJson(messageBodyStr)
	}

	val conversationId = parameters.inputData.getString("CONVERSATION_ID")

	// A null from either key, or a body that parses to null, ends the work without any retry.
	if (messageBody === null || conversationId === null) return Result.failure()

	val components = config.appContext.components

	// The one MessengerClient of the app, held by the app model.
	val messengerClient: MessengerClient = components.appModel.messengerClient

	return try {
		messengerClient.createNewConversationMessage(messageBody, conversationId, parameters.id)

		Result.success()
	} catch (exc: retrofit2.HttpException) {
		Log.e("MessengerWorker", "Work ${parameters.id} failed", exc)
		exc.code().let { code: Int ->
			when {
				code in 500..599 -> Result.retry()
				code == 498 -> Result.failure(workDataOf("ERROR_CODE" to code))
				else -> Result.failure()
			}
		}
	}
}
