/*
 * Lists three text size levels, each with its lowercase text label.
 */
package app.ui.style

enum class TextSize(val label: String) {
    SMALL("small"),
    NORMAL("normal"),
    LARGE("large");

    companion object
}
