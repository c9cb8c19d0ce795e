/*
 * Scales spacing and font values by level. getSpacing chooses a tight, normal and loose triple for
 * the given DimensionKey, then returns the member that matches this level, and NONE gives 0 for
 * every key. getDimension and the index operator both forward to it.
 */
package app.ui.style

enum class SpacingScale(val label: String) {
    NONE("none"),
    TIGHT("tight"),
    NORMAL("normal"),
    LOOSE("loose");

    fun getSpacing(property: DimensionKey): Float {
        // Destructures SpacingValues positionally into its three parts, so LOOSE with
        // ENTRY_LIST_ELEMENT_SPACING_Y picks (8, 16, 32) and returns 32.
        val (tight, normal, loose) = when (property) {
            DimensionKey.ENTRY_ELEMENT_SPACING_X,
            DimensionKey.ENTRY_ELEMENT_SPACING_Y -> SpacingValues(4f, 16f, 20f)
            DimensionKey.ENTRY_HEADER_SPACING_Y,
            DimensionKey.ENTRY_FOOTER_SPACING_Y,
            DimensionKey.ENTRY_LIST_ELEMENT_SPACING_X,
            DimensionKey.ENTRY_LIST_ELEMENT_SPACING_Y -> SpacingValues(8f, 16f, 32f)
            DimensionKey.CATEGORY_HEADER_SPACING_Y,
            DimensionKey.DIALOG_HEADER_SPACING_Y,
            DimensionKey.MEDIA_CONTENT_SPACING_Y,
            DimensionKey.MEDIA_ELEMENT_SPACING_Y -> SpacingValues(0f, 8f, 16f)
            DimensionKey.DIALOG_BUTTON_SPACING_X,
            DimensionKey.ENTRY_HEADER_SPACING_X,
            DimensionKey.CATEGORY_ELEMENT_SPACING_Y,
            DimensionKey.MEDIA_ELEMENT_SPACING_X -> SpacingValues(0f, 8f, 16f)
            DimensionKey.DIALOG_CONTENT_SPACING_Y,
            DimensionKey.DIALOG_BUTTON_SPACING_Y -> SpacingValues(1f, 8f, 16f)
            DimensionKey.LINE_HEIGHT -> SpacingValues(4f, 6f, 8f)
            // FONT_SCALE gives fractional factors from 1.2 to 2.0 rather than spacings, but NONE
            // still returns 0 for it.
            DimensionKey.FONT_SCALE -> SpacingValues(1.2f, 1.6f, 2.0f)
            // any further key shares the line height range
            else -> SpacingValues(4f, 6f, 8f)
        }
        return when (this) {
            NONE -> 0f
            TIGHT -> tight
            NORMAL -> normal
            LOOSE -> loose
        }
    }

    /** [getSpacing] under the names the binding classes call. */
    fun getDimension(property: DimensionKey): Float = getSpacing(property)

    /**
     * Lets callers write scale[key].
     */
    operator fun get(property: DimensionKey): Float = getSpacing(property)

    companion object
}
