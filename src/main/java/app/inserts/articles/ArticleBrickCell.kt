/*
 * Style for one article brick: it reports the ARTICLE_BRICK_CELL type with ARTICLE_CELL as
 * fallback, sets a size-18 title font and redirects colour keys to other keys.
 */
package app.inserts.articles;

import app.article.context.ScreenContext;
import app.feed.cell.article.BaseArticleCell;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

class ArticleBrickCell(context: ScreenContext, map: Map<String, Any?>?) : BaseArticleCell(context, map) {

    override fun getPreferredPosition(): ComponentType {
        // The brick type of the companion, not the field of the same name that BaseArticleCell holds.
        return ArticleBrickCell.cellType
    }

    override fun getFallbackType(): ComponentType? {
        return ComponentType.ARTICLE_CELL
    }

    override fun getFontSpecOverrides(): Map<StyleKey, Typography>? =
        mapOf(StyleKey.TITLE_FONT to Typography.xml(18f))

    /**
     * The text background takes the theme colour, and the title, meta and icon colours all take
     * the light text colour.
     */
    override fun getMappingOverrides(): Map<StyleKey, StyleKey>? =
        mapOf(
                StyleKey.TEXT_BACKGROUND_COLOR to StyleKey.THEME_COLOR,
                StyleKey.TITLE_TEXT_COLOR to StyleKey.LIGHT_TEXT_COLOR,
                StyleKey.META_TEXT_COLOR to StyleKey.LIGHT_TEXT_COLOR,
                StyleKey.ICON_COLOR to StyleKey.LIGHT_TEXT_COLOR
        )

    companion object {
        private val cellType = ComponentType.ARTICLE_BRICK_CELL
    }
}
