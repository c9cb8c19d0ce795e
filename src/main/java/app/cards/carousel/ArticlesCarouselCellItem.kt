/*
 * Supplies a carousel cell with its rows. It reads the carousel style, asks the insert for
 * articles using that style's filter text and article count, and wraps each article in a context
 * styled by the carousel.
 */
package app.cards.carousel

import androidx.lifecycle.liveData
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.cell.insert.Insert
import app.cell.insert.InsertBase
import app.inserts.articles.ArticlesInsert
import app.ui.mapLiveData
import app.ui.style.StyleBase
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticlesCarouselCellItem(insert: Insert, context: ChannelContext, options: Map<String, Any>?) : InsertBase(insert, context, options) {
    override val viewType = R.layout.cell_articles_carousel_insert

    override val context: ChannelContext = context

    /**
     * The liveData builder runs once observed, and emitSource makes this follow the mapped article
     * source, so every new article list yields fresh rows.
     */
    val articleRows = liveData {
        withContext(Dispatchers.IO) {
            val carouselStyle = getStyle() as CarouselStyle
            // Throws ClassCastException if the insert is not an ArticlesInsert.
            val articleRowsLiveData = (insert as ArticlesInsert).articles(carouselStyle.filterText, context, carouselStyle.numberOfArticles).mapLiveData { articles -> articles.map { ArticleContext.createFromArticle(it, context).createStyleDefault(carouselStyle) } }
            emitSource(articleRowsLiveData)
        }
    }

    override fun createStyle(): StyleBase {
        return CarouselStyle(context, parentConfig)
    }
}
