/*
 * Builds the cell item for an articles-bricks insert, styled by a single CarouselInsert that
 * createStyle returns. Its articles LiveData asks the parent ArticlesInsert for filtered articles
 * of the style's parent context. It maps each one to a styled ArticleContext, also passing the
 * item's map.
 */
package app.inserts.articles

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.cell.insert.Insert
import app.cell.insert.InsertBase
import app.feed.cell.ArticleCell
import app.ui.AppUtils
import app.ui.style.StyleBase
import app.ui.style.StyleKey
import com.ortec.sciencrew.R
import kotlinx.coroutines.withContext
import kotlin.math.max

class ArticlesBricksCellItem(
        insert: Insert,
        channelContext: ChannelContext,
        map: Map<String, Any>?
) : InsertBase(insert, channelContext, map) {

    /**
     * Kept as a property so createStyle and the articles builder share one style instance.
     */
    val insertStyle = CarouselInsert(context, parentConfig)

    override val viewType = R.layout.cell_articles_bricks_insert

    override fun createStyle(): StyleBase = insertStyle

    val articles: LiveData<List<ArticleCell>?> = liveData {
        withContext(Dispatchers.IO) {
            val articlesInsert = insert as ArticlesInsert
            val mParentInsertContextId = insertStyle.getParentInsertContextId()
            // An unset NUMBER_OF_ARTICLES falls back to 3. Because the request takes the max with
            // 3, a value of 1 still asks for 3 articles while 5 asks for 5.
            val numberToDisplay = insertStyle
                    .resolveInteger(StyleKey.NUMBER_OF_ARTICLES) ?: 3

            // Always request at least three articles
            val parentArticles =
                    articlesInsert.getFilteredArticlesLiveData(mParentInsertContextId, channelContext, max(numberToDisplay, 3))

            emitSource(AppUtils.mapLiveData(parentArticles) { parentList ->
                parentList.map {
                    ArticleContext.createStyleDefault(
                            ArticleContext.createFromArticle(it, context),
                            insertStyle,
                            map
                    )
                }
            })
        }
    }
}
