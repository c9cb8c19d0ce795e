/*
 * Declares the article store's operations over Article2 rows: batch writes, lookups that return
 * rows joined with profiles (ArticleWithProfiles), bundled state (ArticleBundle), dates and like
 * flags. Reads come in three shapes: suspend calls that answer once, LiveData that observers
 * follow, and DataSource.Factory for paged lists. Many lookups key an article set by channelId
 * together with channelCategory, so a caller must pass both. ArticleDaoChannelQueries forwards
 * four of these calls under the names the channel screens use.
 */
package app.article.dao

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteQuery

import app.article2.Article2
import app.feed.model.ArticleBundle
import app.feed.model.ArticleMedia
import app.feed.model.ArticleWithProfiles

import java.util.Date
import androidx.paging.DataSource

interface ArticleDao {
  suspend fun upsertArticles(articles: List<Article2>)

  suspend fun insertArticles(articles: List<Article2>)

  suspend fun updateArticles(articles: List<Article2>)

  suspend fun deleteArticles(articles: List<Article2>)

  suspend fun deleteAllArticles()

  fun pagedArticlesByChannel(channelId: Long, channelCategory: String): DataSource.Factory<Int, ArticleWithProfiles>

  fun observeArticlesByChannel(channelId: Long, channelCategory: String, limit: Int): LiveData<List<ArticleWithProfiles>>

  /**
   * Gives a LiveData of a single id rather than of rows; ArticleDaoChannelQueries exposes it as
   * getChannelLastRowId, where it is read as the id of the channel's top article.
   */
  fun observeFirstArticleId(channelId: Long, channelCategory: String): LiveData<Long>

  /**
   * Takes a prebuilt SupportSQLiteQuery, so the caller supplies the SQL and its bound arguments;
   * pagedArticlesByQuery and findArticleStatesByQuery take their queries the same way.
   */
  fun observeArticlesByQuery(query: SupportSQLiteQuery): LiveData<List<ArticleWithProfiles>>

  fun pagedArticlesByQuery(query: SupportSQLiteQuery): DataSource.Factory<Int, ArticleWithProfiles>

  /**
   * Keyed by channelId and sinceId with no channelCategory, unlike the channel reads above.
   */
  suspend fun findArticlesInRange(channelId: Long, sinceId: Long): List<Article2>

  fun pagedArticlesByChannelAndTag(channelId: Long, channelCategory: String, tag: String): DataSource.Factory<Int, ArticleWithProfiles>

  /**
   * Counts by channelId and tag only, while pagedArticlesByChannelAndTag also needs
   * channelCategory, so a count and its paged list are keyed differently.
   */
  suspend fun countArticlesByTag(channelId: Long, tag: String): Int

  suspend fun findArticleIdsByChannel(channelId: Long, channelCategory: String): List<Long>

  suspend fun findArticlesByTagIds(channelId: Long, channelCategory: String, tagIds: List<Long>): List<Article2>

  suspend fun findArticlesByChannelAndTagIds(channelId: Long, channelCategory: String, tagIds: List<Long>): List<ArticleWithProfiles>

  suspend fun findArticleById(articleId: Long): ArticleWithProfiles?

  /**
   * The by-id lookups do not share one parameter order. channelId comes first here and in
   * isArticleLiked, but both ids are long, so a swap
   * still compiles.
   */
  suspend fun findArticleWithRelationsById(channelId: Long, articleId: Long): ArticleWithProfiles?

  fun observeArticleWithRelations(articleId: Long, channelId: Long, channelCategory: String): LiveData<ArticleWithProfiles?>

  /**
   * Returns the same nullable type as findArticleWithRelationsById but takes the article id first,
   * then the channel and its category; callers must handle the null result.
   */
  suspend fun findArticleWithRelationsByChannel(id: Long, channel: Long, channelCategory: String): ArticleWithProfiles?

  suspend fun hasArticle(channelId: Long): Boolean

  suspend fun findArticlesByChannelAndUuid(channelId: Long, channelCategory: String): List<Article2>

  suspend fun findArticlesByWorkUuid(workUuid: String): List<Article2>

  suspend fun findArticleSummaries(): List<ArticleMedia>

  suspend fun countArticlesByChannel(channelId: Long, channelCategory: String): Int

  suspend fun findArticleRelations(id: Long): List<ArticleWithProfiles>

  suspend fun deleteArticle(channelId: Long, channelCategory: String)

  fun observeArticleState(channelId: Long, channelCategory: String): LiveData<ArticleBundle>

  /**
   * The result is nullable here, unlike the type argument of observeArticleState, so the one-shot
   * and observed forms signal a missing bundle differently.
   */
  suspend fun findArticleState(channelId: Long, channelCategory: String): ArticleBundle?

  suspend fun findArticleStatesByUuid(uuid: String): List<ArticleBundle>

  suspend fun findArticleStatesByQuery(query: SupportSQLiteQuery): List<ArticleBundle>

  suspend fun findLastUpdated(channelId: Long, channelCategory: String): Date?

  fun observeArticleLiked(channelId: Long, articleId: Long, channelCategory: String): LiveData<Boolean>

  suspend fun isArticleLiked(channelId: Long, articleId: Long, channelCategory: String): Boolean
}

