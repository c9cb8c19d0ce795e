/*
 * Lists the navigation targets, each with a fixed route string in routeName; most strings are
 * lowercase with underscores, but orderChannels and sourcefilter differ.
 */
package app.navbar.button

enum class NavTarget(val routeName: String) {
    SETTINGS("settings"),
    OBVAVEX("obvavex"),
    SEARCH("search"),
    BOOKMARKS("bookmarks"),
    WELCOME("welcome"),
    NOTIFICATIONS("notifications"),
    REPORTER_POST("reporter_post"),
    MESSENGER("messenger"),
    SOURCE_FILTER("sourcefilter"),
    EXPORT_CONTACT("export_contact"),
    GROUP_CONVERSATION_SETTINGS("group_conversation_settings"),
    CONVERSATION_BAR("conversation_bar"),
    ARTICLE("article"),
    CHANNEL("channel"),
    LIKE("like"),
    ORDER_CHANNELS("orderChannels"),
    LOGIN("login"),
    PLUGIN("plugin");

    /**
     * The empty companion object lets extensions be declared on NavTarget.Companion.
     */
    companion object
}
