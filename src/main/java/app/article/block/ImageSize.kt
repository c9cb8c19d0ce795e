/*
 * Five fixed image widths, each paired with a lowercase key string.
 */
package app.article.block

enum class ImageSize(
    @JvmField val width: Int,
    @JvmField val key: String
) {
    XSMALL(48, "xsmall"),
    SMALL(140, "small"),
    MEDIUM(320, "medium"),
    LARGE(768, "large"),
    XLARGE(1024, "xlarge");

    companion object
}
