/*
 * Sends a typed message from a conversation screen as a coroutine body. The runner poses as a
 * two-argument function so a continuation can start it, and `invoke` hands off to `run`, which
 * waits on a worker. The worker first creates the conversation on the server when the context is a
 * draft. It then builds the body with optional reply metadata, queues the post through
 * `MessengerWorker`, and installs the created conversation. Last, it clears the reply source and
 * draft text, and any thrown error is logged and shown as an unknown-error alert on the main
 * thread.
 */
package app.group.messages

import android.util.Log
import app.alert.AlertParams
import app.alert.AlertPresenter
import app.article2.Conversation as Conversation2
import app.article2.Message2
import app.ui.AppUtils
import app.workers.MessengerWorker
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class SendMessageRunner(
    private val viewModel: ConversationViewModel,
    private val messageText: String
) : Function2<Any?, Any?, Any?> {

    /**
     * The form the screen's send button uses (MessageScreenBinding): the runner is launched as the
     * coroutine's body, so it is a suspend lambda taking (scope, continuation).
     */
    constructor(viewModel: NewMessageViewModel, messageText: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(viewModel as ConversationViewModel, messageText)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    suspend fun run() {
        // `coroutineScope` ties the worker to the caller's job, so `run` returns only after the
        // send has finished or its error has been handled.
        coroutineScope {
            SendMessageWorker(viewModel, messageText).run()
        }
    }

    private class SendMessageWorker(
        private val viewModel: ConversationViewModel,
        private val messageText: String
    ) {
        suspend fun run() {
            try {
                // A draft conversation has to be created on the server before the first message is sent.
                val createdConversation = if (viewModel.context.isDraft()) {
                    CreateConversationFetcher(viewModel).run()
                } else {
                    null
                }

                // When replying, the quoted message is sent along as JSON metadata.
                val metaParam = viewModel.conversationSource.value?.let { source ->
                    val referencedMessage = source.first as Message2
                    val replyRef = mapOf(
                        "id" to referencedMessage.id,
                        "fromId" to referencedMessage.fromId,
                        "message" to referencedMessage.message
                    )
                    AppUtils.toJsonMap(mapOf("replyToMessage" to replyRef))
                }

                val body = NewMessageBody(messageText, metaParam)

                // With no current record uid nothing is queued, yet the reply source and draft
                // text below are still cleared.
                viewModel.context.currentRecord?.uid?.let { uid ->
                    val messenger = viewModel.context.networkClient.messengerClient
                    val conversationId = createdConversation?.id ?: viewModel.context.conversation.id
                    MessengerWorker.enqueueMessagePost(
                        body,
                        conversationId,
                        uid,
                        viewModel.context.rootContext.appContext
                    )
                }

                // The context's conversation is replaced only after the post is queued, so a
                // draft's post uses the created id chosen above.
                createdConversation?.let { created ->
                    viewModel.context.conversation = created
                    AppUtils.postOrSetValue(viewModel.context.mutableConversation, created)
                }

                AppUtils.postOrSetValue(viewModel.conversationSource, null)
                AppUtils.postOrSetValue(viewModel.draftText, null)
            } catch (e: Throwable) {
                Log.e("ConversationModel", "Error sending message", e)
                // Switches to the main dispatcher before showing the alert, since the failure may
                // surface on another thread.
                withContext(Dispatchers.Main) {
                    SendMessageFailureNotifier(viewModel).run()
                }
            }
        }

        private class SendMessageFailureNotifier(
            private val viewModel: ConversationViewModel
        ) {
            fun run() {
                viewModel.context.feedCache.showAlertDialog(
                    AlertParams.unknownError(viewModel.context.layoutOptions)
                )
            }
        }

        private class CreateConversationFetcher(
            private val viewModel: ConversationViewModel
        ) {
            suspend fun run(): Conversation2 {
                return viewModel.context.networkClient.messengerClient
                    .createNewPersonalConversation(viewModel.context.conversation)
            }
        }
    }
}
