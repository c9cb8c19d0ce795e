/*
 * Lists the profile collection kinds, each paired with a fixed underscore-separated wireName
 * string.
 */
package app.article2

enum class CollectionType(val wireName: String) {
    MAIN("main"),
    SEARCH_RESULTS("search_results"),
    CONNECTIONS("connections"),
    CONVERSATION_MEMBERS("conversation_members"),
    CHANNEL_BASED("channel_based"),
    BIRTHDAYS("birthdays");

    companion object
}
