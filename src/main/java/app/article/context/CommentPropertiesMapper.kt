package app.article.context

import app.article2.Conversation

/**
 * Parses the properties JSON of each conversation the context observes; a conversation without
 * properties, with properties that do not parse, or no longer stored (null) gives null.
 */
internal class CommentPropertiesMapper(private val context: ConversationContext) :
        (Conversation?) -> Map<String, Any>? {
    override fun invoke(conversation: Conversation?): Map<String, Any>? =
        conversation?.properties?.let { runCatching { context.getMapAdapter().fromJson(it) }.getOrNull() }
}
