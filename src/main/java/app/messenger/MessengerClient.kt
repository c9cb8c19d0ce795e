package app.messenger

import android.util.Log
import app.article2.CollectionType
import app.article2.ContactProfile
import app.article2.Conversation
import app.article2.ConversationType
import app.article2.Message2
import app.article2.ProfileCollection
import app.feed.entity.channel.CollectionProfiles
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import app.json.JsonSerializer
import app.json.mapType
import c.a.a.c.preferences.AppPreferencesStore
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProfilesRequestBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties
import com.renmetix.androidcore.engine.messenger.json.ConversationPropertiesBody
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import com.renmetix.androidcore.engine.messenger.json.Conversation as ConversationJson
import com.renmetix.androidcore.engine.messenger.json.Message as MessageJson

/**
 * The messenger's client: talks to the conversations API (ConversationApi, on the magazine's base
 * URL), keeps the local Room copy of conversations, messages and their members in step, and keeps
 * the Socket.IO connection over which the server pushes new messages.
 */
class MessengerClient(
    private val preferences: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory,
    val database: CoreDatabase
) {

    /**
     * State shared by the socket listeners: ready is true while the socket is connected.
     */
    class NotificationListeners {
        @JvmField
        val ready = AtomicBoolean(false)
    }

    /** True from the moment a socket is being opened until it disconnects or fails. */
    @JvmField
    val socketConnecting = AtomicBoolean(false)

    private val connectionState = NotificationListeners()

    private val apiFactory = ServiceCache(platformServices)

    private val notificationApiFactory = ServiceCache(platformServices)

    private val connectListener = lazy(ChatObjectFactory(0, connectionState))

    private val disconnectListener = lazy(ChatObjectFactory(1, this))

    private val newMessageListener = lazy(ChatObjectFactory(2, this))

    private val connectionErrorListener = lazy(ChatSetupFactory(this, connectionState))

    private var socket: Socket? = null

    private val baseUrl: String
        get() = preferences.getMagazineConfiguration().getBaseUrl()!!

    /** The conversations API on the configured base URL. */
    val messengerApi: ConversationApi
        get() = apiFactory.getService(baseUrl, ConversationApi::class.java)

    private val notificationApi: NotificationApi
        get() = notificationApiFactory.getService(baseUrl, NotificationApi::class.java)

    /**
     * Opens the notifications socket. `POST notifications/connection` answers the socket's address
     * ("url", else the base URL) and a connection token ("token"), which is passed as the query
     * parameter `token`. New messages come as "message" events carrying `{data: {message}}`.
     * Does nothing while a socket is already connecting or connected.
     */
    suspend fun openSocketConnection() {
        if (!socketConnecting.compareAndSet(false, true)) {
            return
        }
        try {
            val connection = notificationApi.getConnectionNotifications()
            val token = connection["token"] as? String
                ?: throw IllegalStateException("No connection token")
            val url = connection["url"] as? String ?: baseUrl
            socket?.let {
                it.off()
                it.disconnect()
            }
            val options = IO.Options.builder()
                .setForceNew(true)
                .setQuery("token=" + java.net.URLEncoder.encode(token, "UTF-8"))
                .build()
            val newSocket = IO.socket(url, options)
            newSocket.on(Socket.EVENT_CONNECT, connectListener.value as Emitter.Listener)
            newSocket.on(Socket.EVENT_DISCONNECT, disconnectListener.value as Emitter.Listener)
            newSocket.on(Socket.EVENT_CONNECT_ERROR, connectionErrorListener.value as Emitter.Listener)
            newSocket.on("message", newMessageListener.value as Emitter.Listener)
            socket = newSocket
            newSocket.connect()
        } catch (t: Throwable) {
            socketConnecting.set(false)
            throw t
        }
    }

    /** Closes the notifications socket, if one is open. */
    fun closeSocketConnection() {
        socket?.let {
            it.off()
            it.disconnect()
        }
        socket = null
        connectionState.ready.set(false)
        socketConnecting.set(false)
    }

    /** Stores a message pushed by the server (socket or push notification). */
    suspend fun storeIncomingMessage(message: MessageJson) {
        StoreMessageCoroutine(this, message).invokeSuspend()
    }

    /** Fetches every conversation of the user and stores it, dropping those the server no longer lists. */
    suspend fun refreshConversations() {
        RefreshConversationsCoroutine(this).run()
    }

    /**
     * Refreshes the profiles of the people the user shares conversations with
     * (`POST conversations/profiles` without uids).
     */
    suspend fun refreshContacts() {
        try {
            val response = messengerApi.getProfiles(ConversationProfilesRequestBody(null, null))
            val uids = response.profiles.orEmpty().map { it.uid }
            val newUids = uids.filterNot { database.profileDao().hasProfileUid(it) }
            RefreshProfilesCoroutine(response, this, emptyMap(), newUids).run()
        } catch (e: Throwable) {
            Log.e("MessengerClient", "Error loading contacts", e)
        }
    }

    /**
     * Fetches the profiles of the given members and links them to their conversations' collections.
     *
     * @param collectionUids the members of each profile collection
     */
    suspend fun refreshConversationProfiles(collectionUids: Map<Long, List<String>>) {
        val uids = collectionUids.values.flatten().distinct()
        if (uids.isEmpty()) {
            return
        }
        val response = messengerApi.getProfiles(ConversationProfilesRequestBody(null, uids))
        val newUids = uids.filterNot { database.profileDao().hasProfileUid(it) }
        RefreshProfilesCoroutine(response, this, collectionUids, newUids).run()
    }

    /**
     * Writes conversations from the server to Room: each gets (or keeps) a profile collection of its
     * members; its latest message is stored with it.
     *
     * @param conversations the conversations the server sent
     * @param cleanup whether stored conversations missing from the list are removed
     * @param adoptCollectionId the profile collection a conversation new to the device takes over
     * (the draft's or the new group's), or null to make a new one
     * @param refreshProfiles whether members without a stored profile are fetched
     */
    suspend fun storeConversationsResponse(
        conversations: List<ConversationJson>,
        cleanup: Boolean,
        adoptCollectionId: Long?,
        refreshProfiles: Boolean
    ) {
        val oldConversations = database.conversationDao().getAllConversations()
        val toInsert = ArrayList<Conversation>()
        val toUpdate = ArrayList<Conversation>()
        val messages = ArrayList<Message2>()
        val unknownMembers = LinkedHashMap<Long, List<String>>()

        for (json in conversations) {
            val old = oldConversations.firstOrNull { it.id == json.id }
            val collectionId = old?.profileCollectionId
                ?: adoptCollectionId
                ?: database.profileCollectionDao().insertProfileCollection(
                    ProfileCollection(type = CollectionType.CONVERSATION_MEMBERS)
                )

            // Members are linked only when their profile is stored (the link table refers to it);
            // the others are fetched afterwards and linked then.
            val links = database.collectionProfilesDao()
            links.deleteNotIn(collectionId, json.members)
            val known = json.members.filter { database.profileDao().hasProfileUid(it) }
            if (known.isNotEmpty()) {
                links.insertAll(known.map { CollectionProfiles(collectionId, it) })
            }
            if (known.size < json.members.size) {
                unknownMembers[collectionId] = json.members
            }

            val latest = json.latestMsg?.let { Message2.fromJson(it, json.id) }
            if (latest != null) {
                messages.add(latest)
            }
            val latestMessageDate = latest?.cdate ?: old?.latestMessageDate
            val entity = Conversation(
                id = json.id,
                type = ConversationType.values().firstOrNull { it.code == json.type } ?: ConversationType.GROUP,
                cdate = json.cdate,
                mdate = json.mdate,
                latestMessageDate = latestMessageDate,
                lastSeenMsgDate = json.lastSeenMsgDate,
                numberOfNewMessages = json.newMsgCount ?: old?.numberOfNewMessages ?: 0,
                properties = json.props?.let { JsonSerializer.moshi.adapter<Map<String, Any>>(mapType).toJson(it) },
                profileCollectionId = collectionId,
                auto = json.auto,
                // A conversation the user removed comes back once a newer message arrives.
                isRemovedByUser = old != null && old.isRemovedByUser && latestMessageDate == old.latestMessageDate
            )
            if (old == null) toInsert.add(entity) else toUpdate.add(entity)
        }

        StoreConversationsCoroutine(
            Pair(toInsert, toUpdate), this, messages, cleanup, oldConversations, conversations
        ).run()

        if (refreshProfiles && unknownMembers.isNotEmpty()) {
            try {
                refreshConversationProfiles(unknownMembers)
            } catch (e: Throwable) {
                Log.e("MessengerClient", "Error loading conversation profiles", e)
            }
        }
    }

    /**
     * Stores messages of one conversation and moves its latest message date along.
     *
     * @param cleanUnsent whether stored messages missing from the list are removed (sent ones only)
     */
    suspend fun storeConversationMessages(
        conversation: Conversation,
        messages: List<MessageJson>,
        cleanUnsent: Boolean
    ) {
        val oldMessages = database.messageDao().getMessagesForConversation(conversation.id)
        val entities = messages.map { Message2.fromJson(it, conversation.id) }
        val (toUpdate, toInsert) = entities.partition { entity -> oldMessages.any { it.id == entity.id } }
        StoreMessagesCoroutine(toInsert, this, toUpdate, cleanUnsent, oldMessages, messages).run()
    }

    /** Loads the newest messages of a conversation (`GET conversations/{id}/messages?max=count`). */
    suspend fun refreshConversationMessages(conversation: Conversation, count: Int) {
        val response = messengerApi.getMessages(conversation.id, null, null, count)
        storeConversationMessages(conversation, response.messages, false)
        updateLatestMessageDate(conversation.id)
    }

    /** Loads up to until messages sent before olderThanDate (epoch ms; null: the newest). */
    suspend fun loadOlderConversationMessages(conversation: Conversation, olderThanDate: Long?, until: Int) {
        val response = messengerApi.getMessages(conversation.id, null, olderThanDate, until)
        storeConversationMessages(conversation, response.messages, false)
    }

    /**
     * Sends a queued message (MessengerWorker) and replaces its local placeholder, whose workUUID is
     * workId, with the message the server stored.
     */
    suspend fun createNewConversationMessage(body: NewMessageBody, conversationId: String, workId: UUID) {
        val response = messengerApi.sendMessage(conversationId, body)
        database.messageDao().deleteConversationMessages(workId.toString())
        val conversation = database.conversationDao().getConversationById(conversationId) ?: return
        storeConversationMessages(conversation, listOf(response.message), false)
        updateLatestMessageDate(conversationId, response.message.cdate)
    }

    /** Renames a group or changes its image (`PUT conversations/{id}`). */
    suspend fun updateConversation(conversation: Conversation, properties: ConversationProperties) {
        updateConversationPropertiesJob(this, conversation, properties)
    }

    /** Adds members to a group (`POST conversations/{id}/members`, action "add"). */
    suspend fun addConversationMembers(uids: List<String>, conversation: Conversation) {
        messengerApi.addMembers(conversation.id, ConversationMembersBody("add", uids))
        val known = uids.filter { database.profileDao().hasProfileUid(it) }
        if (known.isNotEmpty()) {
            database.collectionProfilesDao().insertAll(known.map { CollectionProfiles(conversation.profileCollectionId, it) })
        }
    }

    /** Removes members from a group; removing oneself leaves it (action "remove"). */
    suspend fun removeConversationMembers(uids: List<String>, conversation: Conversation) {
        messengerApi.addMembers(conversation.id, ConversationMembersBody("remove", uids))
        database.collectionProfilesDao().deleteIn(conversation.profileCollectionId, uids)
    }

    /**
     * Creates a group of the members of collection (`POST conversations`, type "group"); the
     * conversation takes the collection over. params may hold "name" and "image".
     */
    suspend fun createNewGroupConversation(collection: ProfileCollection, params: Map<String, Any>): Conversation? {
        val members = database.collectionProfilesDao().getProfileIds(collection.id)
        val body = ConversationPropertiesBody(
            name = params["name"] as? String,
            type = ConversationType.GROUP.code,
            members = members,
            image = params["image"] as? String
        )
        val response = messengerApi.createConversation(body)
        storeConversationsResponse(listOf(response.conversation), false, collection.id, true)
        return database.conversationDao().getConversationById(response.conversation.id)
    }

    /**
     * Creates a drafted personal conversation on the server (`POST conversations`, type
     * "personal"); the new conversation takes over the draft's member collection.
     */
    suspend fun createNewPersonalConversation(draft: Conversation): Conversation {
        val members = database.collectionProfilesDao().getProfileIds(draft.profileCollectionId)
        val body = ConversationPropertiesBody(type = ConversationType.PERSONAL.code, members = members)
        val response = messengerApi.createConversation(body)
        storeConversationsResponse(listOf(response.conversation), false, draft.profileCollectionId, true)
        return checkNotNull(database.conversationDao().getConversationById(response.conversation.id))
    }

    /** Sets a conversation's latest message date to that of its newest stored message (or seenDate). */
    private suspend fun updateLatestMessageDate(conversationId: String, seenDate: java.util.Date? = null) {
        val dao = database.conversationDao()
        val conversation = dao.getConversationById(conversationId) ?: return
        val latest = database.messageDao().getMessageById(conversationId)?.cdate ?: return
        // deleteConversation writes the row through the update adapter (ConversationDaoImpl).
        dao.deleteConversation(
            conversation.copy(
                latestMessageDate = latest,
                lastSeenMsgDate = seenDate ?: conversation.lastSeenMsgDate
            )
        )
    }
}

/**
 * The conversation to open for a chat with user: an existing personal one, else a local draft
 * (DraftConversationCoroutine).
 */
suspend fun MessengerClient.draftConversation(user: ContactProfile): Conversation? =
    DraftConversationCoroutine(this, user).invokeSuspend()
