/*
 * Names four parts of an article cell, each with a lowercase key.
 */
package app.feed.cell.article

enum class CellSection(val key: String) {
    BYLINE("byline"),
    TITLE("title"),
    MEDIA("media"),
    BODY("body");

    companion object
}
