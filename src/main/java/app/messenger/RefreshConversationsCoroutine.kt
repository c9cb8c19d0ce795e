/*
 * Fetches the conversation list through the client's API and stores it, logging any failure
 * instead of rethrowing.
 */
package app.messenger

import android.util.Log

class RefreshConversationsCoroutine(
    private val client: MessengerClient
) {
    suspend fun run() {
        try {
            // A null response ends the run with nothing stored.
            val response = client.messengerApi.getConversations(null) ?: return
            val conversations = response.conversations
            if (!conversations.isNullOrEmpty()) {
                client.storeConversationsResponse(conversations, true, null, true)
            }
        } catch (e: Throwable) {
            Log.e("MessengerClient", "Error loading conversations", e)
        }
    }
}
