/*
 * Builds the cell item for an articles-bar insert, which styles itself with an ArticleBarInsert
 * and exposes a LiveData of article cells. The list comes from the parent ArticlesInsert, filtered
 * by the style's parent context id and article count. Each article becomes a styled
 * ArticleContext.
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
import com.ortec.sciencrew.R
import kotlinx.coroutines.withContext

class ArticlesBarCellItem(
    insert: Insert,
    override val context: ChannelContext,
    map: Map<String, Any>?
) : InsertBase(insert, context, map) {

    override val viewType = R.layout.cell_articles_bar_insert

    override fun createStyle(): StyleBase = ArticleBarInsert(context, parentConfig)

    val articles: LiveData<List<ArticleCell>?> = liveData {
        // Runs the lookup and mapping on the IO dispatcher, not the caller's.
        withContext(Dispatchers.IO) {
            // The cast assumes getStyle yields the ArticleBarInsert from createStyle; any other
            // style type throws ClassCastException here.
            val style = getStyle() as ArticleBarInsert
            val parentArticles = (insert as ArticlesInsert).getFilteredArticlesLiveData(
                style.getParentInsertContextId(),
                context,
                style.getNumberOfArticles()
            )

            // emitSource keeps forwarding the mapped list whenever the parent LiveData changes,
            // not just once.
            emitSource(AppUtils.mapLiveData(parentArticles) { parentList ->
                parentList.map {
                    ArticleContext.createStyleDefault(
                        ArticleContext.createFromArticle(it, context),
                        style
                    )
                }
            })
        }
    }
}
