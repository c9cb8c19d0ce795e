/*
 * Sends new properties for a conversation to the server. It then builds a local copy carrying the
 * server's mdate, or the old mdate when the response has none, with the properties serialized to
 * JSON.
 */
package app.messenger

import app.article2.Conversation
import app.json.JsonSerializer
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties

internal suspend fun updateConversationPropertiesJob(
  messengerClient: MessengerClient,
  conversation: Conversation,
  conversationProperties: ConversationProperties
) {
  // A null response ends the job before any local copy is built.
  val response = messengerClient.messengerApi.updateConversation(
    conversation.id,
    conversationProperties
  ) ?: return
  val mdate = response.mdate ?: conversation.mdate
  val jsonMap = JsonSerializer.moshi
    .adapter(ConversationProperties::class.java)
    .toJson(conversationProperties)
  val updatedConversation = conversation.copy(mdate = mdate, properties = jsonMap)
  messengerClient.database.conversationDao().deleteConversation(updatedConversation)
}
