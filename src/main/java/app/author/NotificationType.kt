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

    companion object
}
