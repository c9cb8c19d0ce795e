/*
 * Backs a carousel cell of article cards. The CardCarouselStyle from createStyle supplies the
 * selector id and article count, and articleCards turns the insert's filtered article stream into
 * styled ArticleContext items. The adapter, decoration and page transformer fields are built only
 * on first access.
 */
package app.cards.article

import androidx.lifecycle.liveData
import com.ortec.sciencrew.R
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.cell.insert.Insert
import app.cell.insert.InsertBase
import app.inserts.articles.ArticlesInsert
import app.ui.AppUtils.buildBindingAdapter
import app.ui.mapLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardsCarouselCellItem(
    insert: Insert,
    override val context: ChannelContext,
    style: Map<String, Any>?
) :
    InsertBase(insert, context, style) {

    override fun createStyle() = CardCarouselStyle(context, parentConfig)

    companion object {}

    override val viewType = R.layout.cell_cards_carousel_insert

    @JvmField
    val articleCards = liveData {
        withContext(Dispatchers.IO) {
            // The cast relies on getStyle returning the CardCarouselStyle built by createStyle and
            // throws if any other style comes back.
            val config = this@CardsCarouselCellItem.getStyle() as CardCarouselStyle
            // Relies on ArticlesInsert creating this item for CARDS. Any other Insert type throws
            // a ClassCastException here.
            val articles = (insert as ArticlesInsert)
                .getFilteredArticlesLiveData(
                    config.selectorId,
                    context,
                    config.numberOfArticles
                ).mapLiveData { it.map { article -> ArticleContext.createFromArticle(article, context).createStyleDefault(config) } }

            // emitSource keeps articleCards attached to the mapped source, so each later list from
            // the database or selector is mapped and emitted again.
            emitSource(articles)
        }
    }

    val lazyCards = lazy { buildBindingAdapter(ArticleAdapterConfigurer.INSTANCE) }
    val cardFactory = lazy{ ArticleItemDecoration() }
    val emptyState = lazy{ CardPageTransformer.INSTANCE }
}
