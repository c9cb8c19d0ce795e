/*
 * Carousel style for a bar of articles with a size-14 title font, no top padding and the BAR
 * layout.
 */
package app.inserts.articles;

import app.article.context.ScreenContext;
import app.cards.carousel.CarouselStyle;
import app.grid.LayoutType;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

class ArticleBarInsert(context: ScreenContext, map: Map<String, Any?>?) : CarouselStyle(context, map) {
    override fun getFontSpecOverrides(): Map<StyleKey, Typography>? =
        mapOf(
            StyleKey.TITLE_FONT to Typography.xml(14f)
        )

    override fun getTopEdgePadding(): Float
        {return 0f}

    /**
     * Values above 10, or no value, give 10: for example, 12 gives 10 and 6 stays 6.
     */
    override fun getNumberOfArticles(): Int
        = resolveInteger(StyleKey.NUMBER_OF_ARTICLES)?.takeIf { it <= 10 } ?: 10

    override fun getLayoutType(): LayoutType {
        return style
    }

    companion object {
        private val style = LayoutType.BAR
    }
}
