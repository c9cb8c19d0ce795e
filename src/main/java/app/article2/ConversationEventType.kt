/*
 * Lists the conversation event kinds, each paired with a fixed hyphenated wireName; the two change
 * entries use strings ending in edit.
 */
package app.article2

enum class ConversationEventType(val wireName: String) {
    MEMBER_ADDED("member-added"),
    MEMBER_REMOVED("member-removed"),
    CONVERSATION_NAME_CHANGE("conversation-name-edit"),
    CONVERSATION_IMAGE_CHANGE("conversation-image-edit"),
    EXTERNAL_SYSTEM_PERSONAL_CONVERSATION_MESSAGE("external-system-personal-conversation-message");

    companion object
}
