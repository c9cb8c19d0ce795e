/*
 * Handles a reply typed into a chat notification. For the reply action, it reads the typed text
 * from RemoteInput and the conversation and sender ids from the intent extras. On an IO coroutine
 * it then queues the message post through MessengerWorker and re-shows that conversation's chat
 * notification. Nothing is done unless the text and both ids are present.
 */
package com.renmetix.androidcore.engine.messenger

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.messenger.notifications.MessengerNotificationsManager
import app.workers.MessengerWorker
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ReplyMessageBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        if (intent.action == "reply_action") {
            // Extract the user's input
            val remoteInput = RemoteInput.getResultsFromIntent(intent)
            val replyMessage = remoteInput?.getCharSequence("key_text_reply")?.toString()

            val conversationId = intent.getStringExtra("CONVERSATION_ID")
            val senderId = intent.getStringExtra("SENDER_ID")
            if (replyMessage != null && conversationId != null && senderId != null) {
                // The scope is created here and is not tied to the receiver, so onReceive returns
                // before this work runs.
                CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                    if (context == null) return@launch

                    // Construct the NewMessageBody
                    val newMessageBody = NewMessageBody(message = replyMessage)

                    // Enqueue the message post using MessengerWorker
                    MessengerWorker.enqueueMessagePost(newMessageBody, conversationId, senderId, context)

                    // This is called with no message and no payload, and only after the post has
                    // been queued.
                    MessengerNotificationsManager(context).showChatNotification(
                        message = null, payload = null, conversationId = conversationId)
                }
            }
        }
    }
}
