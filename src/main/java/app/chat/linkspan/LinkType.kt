/*
 * Kinds of link in chat text, each with a string value.
 */
package app.chat.linkspan

enum class LinkType(@JvmField val value:String) {
    USER_MENTION("user_mention"),
    URL("url");

    companion object

}
