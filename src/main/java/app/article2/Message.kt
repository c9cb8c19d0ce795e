package app.article2

import android.util.Log
import app.i18n.StringKey
import app.i18n.Translator
import app.json.getJsonAt
import app.ui.AppUtils
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.messenger.json.Message as MessageJson
import java.util.Date
import java.util.UUID

data class Message2(
    val id: String,
    val conversationId: String,
    val fromId: String?,
    val type: MessageType,        // 'user' | 'system'
    val cdate: Date?,
    val message: String?,
    val meta: String? = null,     // json string
    val attachments: String? = null, // comma separated list
    val status: Int = 1,
    val workUUID: UUID? = null,
) {
    /*
        Builds the text of the message
        @param database: needed to replace encoded system messages with actual names
    */
    suspend fun getMessageText(database: CoreDatabase, translator: Translator, profile: ContactProfile?): String? {
        // The metaJson getter parses meta on every access, so it is read once here.
        val metaJson = metaJson

        if (type == MessageType.USER) { return message } // Non-system messages - just return the text

        val fromName = profile?.fullName ?: fromId

        // A missing or unrecognised "type" reaches the else branch, which renders meta "text" or
        // null.
        return when(val eventType = metaJson?.getJsonAt("type")?.cast<String>()
            ?.let { typeString ->
                ConversationEventType.values().firstOrNull { it.wireName == typeString }
            }) {
            ConversationEventType.MEMBER_ADDED, ConversationEventType.MEMBER_REMOVED -> {
                val uid = metaJson?.getJsonAt("uid")?.cast<String>(true)
                if (uid.isNullOrEmpty()) {
                    Log.w("Message", "found a memberAdded systemMessage, but we don't know this person...")
                    return null // There's no message to render
                } else if (fromName == null) {
                    return null
                } else {
                    // For removed events, a user acting on themselves renders as
                    // leaving the group.
                    if (uid == fromId && eventType == ConversationEventType.MEMBER_REMOVED) {
                        return translator.translateKey(StringKey.MESSAGING_USER_LEFT_GROUP).replaceFirst("%@", fromName)
                    }
                    val templateString = translator.translateKey(if (eventType == ConversationEventType.MEMBER_ADDED){
                        StringKey.MESSAGING_MEMBER_ADDED_TO_GROUP
                    } else {
                        StringKey.MESSAGING_MEMBER_REMOVED_FROM_GROUP
                    })

                    val uidProfile = database.profileDao().findProfileByUid(uid)
                    val uidName = uidProfile?.fullName ?: uid

                    return templateString
                        .replaceFirst("%@", fromName) // who changed the state (first param)
                        .replaceFirst("%@", uidName) // who was added to / removed from the group (second param)
                }
            }
            ConversationEventType.CONVERSATION_NAME_CHANGE -> {
                if (fromName == null) {
                    return null // There's no message to render because we don't now who is 'fromId'
                }
                val newGroupName = metaJson?.getJsonAt("name")?.cast<String>()
                return if (newGroupName == null) {
                    return null // There's no message to render at all, because we odn't know the new group name
                } else {
                    val templateString = translator.translateKey(StringKey.MESSAGING_GROUP_NAME_CHANGED)
                    templateString
                        .replaceFirst("%@", fromName) // who changed the state (first param)
                        .replaceFirst("%@", newGroupName) // new group name (second param)
                }
            }
            ConversationEventType.CONVERSATION_IMAGE_CHANGE -> {
                if (fromName == null) {
                    return null // There's no message to render because we don't now who is 'fromId'
                }
                // Unlike the other templates, every "%@" here is replaced with fromName.
                return translator.translateKey(StringKey.MESSAGING_GROUP_IMAGE_CHANGED)
                    .replace("%@", fromName)
            }
            else -> metaJson?.getJsonAt("text")?.cast<String>()
        }
    }

    // compare functions
    fun areCellContentsTheSame(other: Message2): Boolean {
        // When either message has a workUUID, differing ids still count as the same cell. Then
        // only message, meta and attachments decide.
        return ((id == other.id) || (workUUID != null || other.workUUID != null))
                && (message == other.message)
                && (meta == other.meta)
                && (attachments == other.attachments)
    }

    /**
     * This stricter variant requires matching ids. cdate, status, fromId and type are never
     * compared.
     */
    fun areContentsTheSame(other: Message2): Boolean {
        return (id == other.id)
                && (message == other.message)
                && (meta == other.meta)
                && (attachments == other.attachments)
    }

    val metaJson: Map<String, Any>?
        get() = meta?.let { AppUtils.parseJsonMap(it) }

    companion object {
        fun fromJson(messageJson: MessageJson, conversationId: String): Message2 {
            val id = messageJson.id
            val fromId = messageJson.from
            // A known code wins. Otherwise a null or blank sender means SYSTEM. For example, type
            // "other" with from "" gives SYSTEM, and with from "u1" gives USER.
            val type = MessageType.values().firstOrNull { it.code == messageJson.type } ?: if (fromId == null || fromId.isBlank()) { MessageType.SYSTEM } else { MessageType.USER }
            val cdate = messageJson.cdate
            val message = messageJson.message
            val meta = messageJson.meta
            // Maps the boolean to the 1/0 status, where 1 is also the constructor default.
            val status = if (messageJson.status) { 1 } else { 0 }
            // Null results from toJsonMap are dropped. A null list stays null, and an empty one
            // becomes "".
            val attachments = messageJson.attachments?.mapNotNull { attachId ->
                AppUtils.toJsonMap(attachId)
            }?.joinToString(",") // Make a comma-separated list

            return Message2(
                id = id,
                conversationId = conversationId,
                fromId = fromId,
                type = type,
                cdate = cdate,
                message = message,
                meta = meta,
                attachments = attachments,
                status = status
            )
        }
    }
}
