/*
 * Pages the articles of one channel in the order of the DAO's id list, keyed by article id. Each
 * load reads the whole ordered id list, cuts a window of ids around the key, fetches those
 * articles and reports the neighbouring ids as the previous and next keys. Work runs on the IO
 * dispatcher within the given scope. For "platform_channel" channels, a forward window near the
 * list end makes the backend fetch more articles and the ids are reread. The shared isEndReached
 * flag stops those fetches once one adds nothing.
 */
package app.article.detail.datasource

import android.util.Log
import androidx.paging.PageKeyedDataSource
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.article.dao.ArticleDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArticleDetailDataSource(val context: ArticleContext,
    val channelContext: ChannelContext,
    val coroutineScope: CoroutineScope) : PageKeyedDataSource<Long, ArticleContext>() {
    /**
     * Set once a backend fetch leaves the id count unchanged and never cleared, so this data
     * source asks the backend at most until then.
     */
    private var isEndReached = false
    private val repository: ArticleDao = context.database.articleDao()
    // More articles are fetched from the backend once the page end comes within this many ids of the list end
    private val DEFUALT_PAGE_LOADING_SIZE = 8
    /**
     * Passes the stored count plus 24 and the stored count: with 40 articles stored it calls
     * load(channel, 64, 40). Failures are only logged, so paging goes on with the ids already
     * stored.
     */
    private suspend fun loadMoreArticlesFromBackend() {
        try {
            val countByTag = repository.countArticlesByTag(channelContext.channel.id, channelContext.channel.category)
            context.rootContext.platform.app.timelineClient.load(channelContext.channel, countByTag + 24, countByTag)
        } catch (e: Throwable) {
            Log.w("Timeline", "Failed to load older articles", e)
        }
    }
    private suspend fun loadArticleIds(): List<Long> {
        return repository.findArticleIdsByChannel(channelContext.channel.id, channelContext.channel.category)
    }
    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, ArticleContext>) {
        // The scope's context plus Dispatchers.IO keeps the DAO and network calls off the main
        // thread, and the callback is invoked from this coroutine.
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.IO) {
            var orderedArticleIds = loadArticleIds()
            // A key at index 0 or absent (-1) falls to the empty result with no next key.
            val indexOf = orderedArticleIds.indexOf(params.key)
            if (indexOf > 0) {
                // The window runs from the key's index, inclusive, to requestedLoadSize past it,
                // clamped to the last index: key at 5, size 10 and 12 ids gives ids 5 to 11.
                var endIndex = indexOf + params.requestedLoadSize
                if (endIndex > orderedArticleIds.size - 1) {
                    endIndex = orderedArticleIds.size - 1
                }
                // With 30 ids the threshold is 22, so an endIndex of 22 or more triggers a backend
                // fetch.
                if (endIndex >= (orderedArticleIds.size - DEFUALT_PAGE_LOADING_SIZE) && !isEndReached) {
                    if (channelContext.channel.category == "platform_channel") {
                        val size = orderedArticleIds.size
                        loadMoreArticlesFromBackend()
                        orderedArticleIds = loadArticleIds()
                        // An unchanged count after rereading means the backend supplied no new
                        // ids.
                        if (size == orderedArticleIds.size) {
                            isEndReached = true
                        }
                    }
                }
                // subList's end is exclusive, hence endIndex + 1, and toList copies the slice.
                val loadedIds = orderedArticleIds.subList(indexOf, endIndex + 1).toList()
                val articles = repository.findArticlesByChannelAndTagIds(channelContext.channel.id, channelContext.channel.category, loadedIds)
                val list = articles.map { ArticleContext.createFromArticle(it, channelContext) }
                // The next key is the id after the window, and null at the list end stops further
                // forward loads.
                callback.onResult(list, if (endIndex < orderedArticleIds.size - 1) orderedArticleIds[endIndex + 1] else null)
            } else {
                callback.onResult(emptyList(), null)
            }
        }
    }
    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, ArticleContext>) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.IO) {
            val orderedArticleIds = loadArticleIds()
            val indexOf = orderedArticleIds.indexOf(params.key)
            if (indexOf >= 0) {
                // The window runs from requestedLoadSize before the key up to the key, inclusive,
                // clamped at 0: key at 3 and size 10 gives ids 0 to 3.
                var startIndex = indexOf - params.requestedLoadSize
                if (startIndex < 0) {
                    startIndex = 0
                }
                val loadedIds = orderedArticleIds.subList(startIndex, indexOf + 1).toList()
                val articles = repository.findArticlesByChannelAndTagIds(channelContext.channel.id, channelContext.channel.category, loadedIds)
                val list = articles.map { ArticleContext.createFromArticle(it, channelContext) }
                // The previous key is the id just before the window, and it is null once the
                // window starts at index 0.
                callback.onResult(list, if (startIndex > 0) orderedArticleIds[startIndex - 1] else null)
            } else {
                callback.onResult(emptyList(), null)
            }
        }
    }
    override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, ArticleContext>) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.IO) {
            var orderedArticleIds = loadArticleIds()
            // The initial page starts at the opened article's own id and extends forward like
            // loadAfter.
            val indexOf = orderedArticleIds.indexOf(context.article.id)
            if (indexOf >= 0) {
                var endIndex = indexOf + params.requestedLoadSize
                if (endIndex > orderedArticleIds.size - 1) {
                    endIndex = orderedArticleIds.size - 1
                }
                if (endIndex >= (orderedArticleIds.size - DEFUALT_PAGE_LOADING_SIZE) && !isEndReached) {
                    if (channelContext.channel.category == "platform_channel") {
                        val size = orderedArticleIds.size
                        loadMoreArticlesFromBackend()
                        orderedArticleIds = loadArticleIds()
                        if (size == orderedArticleIds.size) {
                            isEndReached = true
                        }
                    }
                }
                val loadedIds = orderedArticleIds.subList(indexOf, endIndex + 1).toList()
                val articles = repository.findArticlesByChannelAndTagIds(channelContext.channel.id, channelContext.channel.category, loadedIds)
                val list = articles.map { ArticleContext.createFromArticle(it, channelContext) }
                // The keys are the ids on either side of the window, so later loads grow the list
                // from the opened article in both directions.
                callback.onResult(list, if (indexOf > 0) orderedArticleIds[indexOf - 1] else null, if (endIndex < orderedArticleIds.size - 1) orderedArticleIds[endIndex + 1] else null)
            } else {
                // An article whose id is not in the channel's list becomes a single-item page with
                // no keys, so no further pages load.
                callback.onResult(listOf(context), null, null)
            }
        }
    }
}
