/*
 * Names the dimension values a style can hold, each paired with the camel-case attribute name
 * stored in attributeName. They cover cell gaps and padding, screen-edge margins, grid gaps,
 * text-field insets, HTML line height and a group of entry, category, dialog and media spacings.
 */
package app.ui.style;

/**
 * As with any enum, ordinals follow declaration order, so adding a key anywhere but the end
 * renumbers every key after it.
 */
public enum DimensionKey {
    CELL_VERTICAL_GAP("cellVerticalGap"),
    CELL_HORIZONTAL_GAP("cellHorizontalGap"),
    CELL_PADDING_TOP("cellPaddingTop"),
    CELL_PADDING_BOTTOM("cellPaddingBottom"),
    CELL_PADDING_LEFT("cellPaddingLeft"),
    CELL_PADDING_RIGHT("cellPaddingRight"),
    SCREEN_EDGE_MARGIN_TOP("screenEdgeMarginTop"),
    SCREEN_EDGE_MARGIN_BOTTOM("screenEdgeMarginBottom"),
    SCREEN_EDGE_MARGIN_LEFT("screenEdgeMarginLeft"),
    SCREEN_EDGE_MARGIN_RIGHT("screenEdgeMarginRight"),
    GRID_MAGAZINE_EDGE_PADDING("gridMagazineEdgePadding"),
    GRID_MAGAZINE_VERTICAL_GAP("gridMagazineVerticalGap"),
    GRID_MAGAZINE_HORIZONTAL_GAP("gridMagazineHorizontalGap"),
    CHANNELS_GRID_EDGE_PADDING("channelsGridEdgePadding"),
    CHANNELS_GRID_VERTICAL_GAP("channelsGridVerticalGap"),
    CHANNELS_GRID_HORIZONTAL_GAP("channelsGridHorizontalGap"),
    TEXT_FIELD_INSET_VERTICAL("textFieldInsetVertical"),
    TEXT_FIELD_INSET_HORIZONTAL("textFieldInsetHorizontal"),
    /**
     * HTML_LINE_HEIGHT is a different key from LINE_HEIGHT below; the two have separate attribute
     * names.
     */
    HTML_LINE_HEIGHT("htmlLineHeight"),
    // The spacings of SpacingScale, the line height, font scale and corner image size.
    ENTRY_ELEMENT_SPACING_X("entryElementSpacingX"),
    ENTRY_ELEMENT_SPACING_Y("entryElementSpacingY"),
    ENTRY_HEADER_SPACING_X("entryHeaderSpacingX"),
    ENTRY_HEADER_SPACING_Y("entryHeaderSpacingY"),
    ENTRY_FOOTER_SPACING_Y("entryFooterSpacingY"),
    ENTRY_LIST_ELEMENT_SPACING_X("entryListElementSpacingX"),
    ENTRY_LIST_ELEMENT_SPACING_Y("entryListElementSpacingY"),
    CATEGORY_HEADER_SPACING_Y("categoryHeaderSpacingY"),
    CATEGORY_ELEMENT_SPACING_Y("categoryElementSpacingY"),
    DIALOG_HEADER_SPACING_Y("dialogHeaderSpacingY"),
    DIALOG_CONTENT_SPACING_Y("dialogContentSpacingY"),
    DIALOG_BUTTON_SPACING_X("dialogButtonSpacingX"),
    DIALOG_BUTTON_SPACING_Y("dialogButtonSpacingY"),
    MEDIA_CONTENT_SPACING_Y("mediaContentSpacingY"),
    MEDIA_ELEMENT_SPACING_X("mediaElementSpacingX"),
    MEDIA_ELEMENT_SPACING_Y("mediaElementSpacingY"),
    LINE_HEIGHT("lineHeight"),
    FONT_SCALE("fontScale"),
    CORNER_IMAGE_SIZE("cornerImageSize");

    /**
     * Fixed per constant. Every string here is distinct, so an attribute name matches at most one
     * key.
     */
    public final String attributeName;

    /**
     * Called once for each constant during class initialisation, so attributeName cannot change
     * later.
     */
    DimensionKey(String attributeName) {
        this.attributeName = attributeName;
    }
}
