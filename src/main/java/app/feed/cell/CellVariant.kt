/*
 * Lists three cell variants, each paired with a lowercase text label.
 */
package app.feed.cell

enum class CellVariant(val label: String) {
    NORMAL("normal"),
    SOCIAL("social"),
    COMPACT("compact");

    companion object
}
