package app.cell.insert

/**
 * Each type is identified by its string key, so keys should stay distinct to map one key to one
 * type.
 */
enum class CellType(val key: String) {

    TEXT("text"),
    CHANNEL_TILE("channelTile"),
    ARTICLES("articles"),
    ARTICLE("article"),
    SURVEY("survey"),
    POLL("s_poll"),
    QUIZ("quiz"),
    AD_PLUGIN("plugin_ad"),
    AD_IMG("img"),
    PLUGIN("plugin"),
    IMAGE("image"),
    CHANNELS("channels"),
    EVENT_HEADER("eventHeader"),
    LOGIN("login"),
    WEB("web");

    /** The type's code in the insert JSON (the same as [key]). */
    @JvmField
    val code: String = key

    companion object
}
