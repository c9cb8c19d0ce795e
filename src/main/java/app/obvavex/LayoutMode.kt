/*
 * Two layout modes, each carrying a lowercase string label.
 */
package app.obvavex

enum class LayoutMode(val label: String) {
    CLASSIC("classic"),
    MODERN("modern");

    companion object
}
