package app.feed.cell.action

/**
 * Keys are unique lowercase strings, and LIKE and LIKE_MODERN are distinct actions.
 */
enum class ActionType(val key: String) {
    SHARE("share"),
    BOOKMARK("bookmark"),
    COMMENTS("comments"),
    LIKE("like"),
    LIKE_MODERN("like_modern"),
    AUTHOR("author"),
    SOURCE("source"),
    DATE("date"),
    EDIT("edit");

    /** The action's code in the style JSON (the same as [key]). */
    @JvmField
    val code: String = key

    companion object
}
