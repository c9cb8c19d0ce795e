/*
 * Declares the Retrofit endpoints for conversations: listing, creating, updating, adding members,
 * fetching profiles, and reading and sending messages. The paths are relative, so they resolve
 * against the base URL of the Retrofit instance that creates this interface. Every method is a
 * suspend call. A non-2xx response throws instead of returning, and a successful body is converted
 * into the declared type.
 */
package app.messenger

import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProfilesRequestBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties
import com.renmetix.androidcore.engine.messenger.json.ConversationPropertiesBody
import com.renmetix.androidcore.engine.messenger.json.ConversationResponse
import com.renmetix.androidcore.engine.messenger.json.ConversationUpdateResponse
import com.renmetix.androidcore.engine.messenger.json.ConversationsResponse
import com.renmetix.androidcore.engine.messenger.json.MessagesResponse
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import com.renmetix.androidcore.engine.messenger.json.NewMessageResponse
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse
import retrofit2.http.PUT
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConversationApi {
  /**
   * A null sinceDate leaves the query parameter out, so the request carries no date filter.
   */
  @GET("conversations")
  suspend fun getConversations(@Query("sinceDate") sinceDate: Long?): ConversationsResponse

  @POST("conversations")
  suspend fun createConversation(@Body requestBody: ConversationPropertiesBody): ConversationResponse

  @POST("conversations/{conversationId}/members")
  suspend fun addMembers(
    @Path("conversationId") conversationId: String,
    @Body requestBody: ConversationMembersBody
  ): String

  /**
   * The result is nullable, so an empty response body returns null instead of failing. The update
   * job stops early on null.
   */
  @PUT("conversations/{conversationId}")
  suspend fun updateConversation(
    @Path("conversationId") conversationId: String,
    @Body conversationProperties: ConversationProperties
  ): ConversationUpdateResponse?

  @POST("conversations/profiles")
  suspend fun getProfiles(@Body requestBody: ConversationProfilesRequestBody): ProfilesResponse

  /**
   * since and before are dropped from the URL when null, while max is always sent.
   */
  @GET("conversations/{conversationId}/messages")
  suspend fun getMessages(
    @Path("conversationId") conversationId: String,
    @Query("since") sinceDate: Long?,
    @Query("before") before: Long?,
    @Query("max") max: Int
  ): MessagesResponse

  @POST("conversations/{conversationId}/message")
  suspend fun sendMessage(
    @Path("conversationId") conversationId: String,
    @Body body: NewMessageBody
  ): NewMessageResponse
}
