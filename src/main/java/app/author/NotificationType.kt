package app.author

/**
 * value holds the type's string form.
 */
enum class NotificationType(val value: String) {
    NEW_ARTICLE("new_article"),
    NEW_COMMENT("new_comment_aggregate"),
    NEW_COMMENT_REPLY("new_comment_reply_aggregate"),
    NEW_COMMENT_MENTION("new_comment_mention"),
    ;

    /**
     * The notification center's group names: a channel's new articles (topic), the replies in an
     * article's thread, the comments on an article (messages), and single notifications (mentions).
     */
    companion object {
        val NT_TOPIC = NEW_ARTICLE
        val NT_THREAD = NEW_COMMENT_REPLY
        val NT_MESSAGES = NEW_COMMENT
        val NT_UNKNOWN = NEW_COMMENT_MENTION
    }
}
