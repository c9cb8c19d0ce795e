/*
 * Pairs each padding level with a text label and an integer padding amount.
 */
package app.ui.style

enum class PaddingSize(val label: String, val padding: Int) {
    NONE("none", 0),
    MEDIUM("medium", 4),
    LARGE("large", 12);

    companion object
}
