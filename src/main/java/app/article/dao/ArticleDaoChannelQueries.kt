package app.article.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.feed.model.ArticleWithProfiles

// The channel queries of ArticleDao under the names the channel screens (magazine, agenda, channel
// thumbnails) call them by.

/** [ArticleDao.countArticlesByChannel]. */
suspend fun ArticleDao.countChannelArticles(channelId: Long, channelCategory: String): Int =
    countArticlesByChannel(channelId, channelCategory)

/** [ArticleDao.pagedArticlesByChannel]. */
fun ArticleDao.getChannelArticlesAndRelationsDataSource(
    channelId: Long,
    channelCategory: String
): DataSource.Factory<Int, ArticleWithProfiles> = pagedArticlesByChannel(channelId, channelCategory)

/** [ArticleDao.observeFirstArticleId]: the id of the channel's top article, which changes when one arrives. */
fun ArticleDao.getChannelLastRowId(channelId: Long, channelCategory: String): LiveData<Long> =
    observeFirstArticleId(channelId, channelCategory)

/** [ArticleDao.observeArticlesByChannel]. */
fun ArticleDao.liveChannelArticles(channelId: Long, channelCategory: String, limit: Int): LiveData<List<ArticleWithProfiles>> =
    observeArticlesByChannel(channelId, channelCategory, limit)
