/*
 * Holds small, normal and large font sizes for one text style. create derives the three sizes 4
 * apart from a single base size, and defaultFonts fixes that base size for each StyleKey.
 */
package app.ui.style

class Typography(small: Float, normal: Float, large: Float) {
    private val sizesByScale: Map<TextSize, Float> = mapOf(
        TextSize.SMALL to small,
        TextSize.NORMAL to normal,
        TextSize.LARGE to large
    )

    fun sizeFor(fontSize: TextSize) = sizesByScale[fontSize] ?: DEFAULT_FONT_SIZE

    companion object {
        fun create(size: Float): Typography {
            val scaleDifference = 4f
            // For example, create(14f) gives sizes 10, 14 and 18, and a base below 4 makes the
            // small size negative.
            return Typography(size - scaleDifference, size, size + scaleDifference)
        }

        val defaultFonts = mapOf(
            StyleKey.TITLE_FONT to create(20f),
            StyleKey.SUBTITLE_FONT to create(18f),
            StyleKey.BODY_FONT to create(14f),
            StyleKey.META_FONT to create(12f),
            StyleKey.SOURCE_FONT to create(12f),
            StyleKey.DATE_FONT to create(12f),
            StyleKey.AUTHOR_FONT to create(12f)
        )
    }
}

private const val DEFAULT_FONT_SIZE: Float = 32f
