/*
 * Lists the known screen types, each with its route string; the empty companion lets other code
 * declare extension members on ScreenType.Companion.
 */
package app.article.context

/**
 * Known screen types
 */
enum class ScreenType(val route: String) {
    MAGAZINE("magazine"),
    INDEX("index"),
    URL("url"),
    ARTICLE_DETAIL("articleDetail"),
    ARTICLE_DETAIL_POPUP("articleDetailPopup"),
    MASTER_DETAIL("masterDetail"),
    PLUGIN("plugin"),
    OBVAVEX("obvavex"),
    SETTINGS("settings"),
    MESSENGER("messenger"),
    NOTIFICATIONS("notifications"),
    ARTICLES_LIST("articlesList"),
    TICKET("ticket");

    companion object
}
