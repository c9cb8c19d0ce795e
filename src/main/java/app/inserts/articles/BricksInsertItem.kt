/*
 * Article cell for the bricks layout: it is styled as an ArticleBrickCell, uses the normal brick
 * layout and keeps a CarouselInsert built from its style data.
 */
package app.inserts.articles;

import app.article.context.ArticleContext;
import app.feed.cell.ArticleCell;
import app.ui.style.StyleBase;

import com.ortec.sciencrew.R;

class BricksInsertItem(context: ArticleContext) : ArticleCell(context, null) {
    val carousel = CarouselInsert(context, styleData)

    override fun createStyle(): StyleBase {
        return ArticleBrickCell(context, styleData)
    }

    override val viewType: Int
        get() = R.layout.cell_bricks_item_normal
}
