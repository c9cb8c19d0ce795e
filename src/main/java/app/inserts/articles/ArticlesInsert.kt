/*
 * Turns an articles insert into a concrete cell item and supplies the article list those cells
 * show. createStyle reads the parent and type keys from the style JSON, resolves the channel
 * synchronously, and picks the cell class by layout type. getFilteredArticlesLiveData prefers a
 * remote-config secondary selector matching the given id and otherwise observes the channel's
 * articles in the database.
 */
package app.inserts.articles

import android.util.Log
import androidx.lifecycle.LiveData
import app.article.context.ArticleContextSelector
import app.article.context.ChannelContext
import app.article.context.ScreenContext
import app.cards.article.CardsCarouselCellItem
import app.cards.carousel.ArticlesCarouselCellItem
import app.cell.insert.Insert
import app.feed.model.ArticleWithProfiles
import app.grid.CellItem
import app.grid.LayoutType
import app.json.getJsonAt
import kotlinx.coroutines.runBlocking

class ArticlesInsert(data: Map<String, Any>, context: ScreenContext) :
    Insert(data, context) {

    override fun createStyle(): CellItem? {
        val parent = style?.getJsonAt("parent")?.getAs(String::class.java, true)
        // runBlocking holds the calling thread until findChannel returns. A null channel makes
        // createStyle return null, and no cell is built.
        return runBlocking {
            findChannel(parent, this@ArticlesInsert)
        }?.let { channelContext ->

            val type = style?.getJsonAt("type")?.getAs(String::class.java, true)
            // A missing type, or a code that matches no LayoutType key, falls back to CAROUSEL and
            // yields an ArticlesCarouselCellItem.
            when (val layoutType = type?.let { code -> LayoutType.values().find { it.key == code } }
                ?: LayoutType.CAROUSEL) {
                LayoutType.CAROUSEL -> ArticlesCarouselCellItem(this, channelContext, this.style)

                LayoutType.BRICKS -> ArticlesBricksCellItem(this, channelContext, this.style)

                LayoutType.BAR -> ArticlesBarCellItem(this, channelContext, this.style)

                LayoutType.CARDS -> CardsCarouselCellItem(this, channelContext, this.style)

                else -> {
                    // Layout types without a branch are logged and produce no cell.
                    Log.e("Inserts", "$layoutType is not supported for a Carousel!")
                    null
                }
            }
        }
    }

    /** [getFilteredArticlesLiveData]. */
    suspend fun articles(selectorId: String?, context: ChannelContext, limit: Int) =
        getFilteredArticlesLiveData(selectorId, context, limit)

    suspend fun getFilteredArticlesLiveData(
        selectorId: String?,
        context: ChannelContext,
        limit: Int
    ): LiveData<List<ArticleWithProfiles>> {

        // A null id, an id with no matching secondary selector, or a match without raw data all
        // leave selector null.
        val selector = selectorId?.let { id ->
            context.remoteConfig.secondarySelectors.find { it.id == id }?.rawData
                ?.let { selectorData ->

                    ArticleContextSelector(selectorData, context)
                }
        }

        // On the fallback path, the DAO comes from this.context, the insert's own context. The
        // channel id and category come from the context parameter.
        return selector?.getArticlesLiveData(limit)
            ?: this.context.database.articleDao().observeArticlesByChannel(
                context.channel.id,
                context.channel.category,
                limit
            )
    }

}
