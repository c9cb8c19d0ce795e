/*
 * Names two layout styles, each paired with a lowercase string code.
 */
package app.article.config

enum class LayoutStyle(@JvmField val code: String) {

    CLASSIC("classic"),
    MODERN("modern");

    companion object
}
