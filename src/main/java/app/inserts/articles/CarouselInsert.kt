/*
 * Carousel style for bricks that reports the CAROUSEL component type, the BRICKS layout type and a
 * column span taken from the style data.
 */
package app.inserts.articles;

import app.article.context.ScreenContext;
import app.grid.LayoutType;
import app.grid.spacing.EmptyStateLayout;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;

class CarouselInsert(context: ScreenContext, map: Map<String, Any?>?) : EmptyStateLayout(context, map) {

    override fun getPreferredPosition(): ComponentType {
        return cellType
    }

    override fun getPreferredColumnSpan(): Int
        {
            return columnSpan
        }

    /** The id of the article selector whose articles the bricks show (the "filter" style). */
    fun getParentInsertContextId(): String? = filter

    override fun getLayoutType(): LayoutType {
        return style
    }

    /**
     * An unset PREFERRED_COLUMN_SPAN gives 3, while any set value, even 0, is used as it is.
     */
    private val columnSpan: Int = resolveInteger(StyleKey.PREFERRED_COLUMN_SPAN) ?: 3

    companion object {
        private val cellType = ComponentType.CAROUSEL
        private val style = LayoutType.BRICKS
    }
}
