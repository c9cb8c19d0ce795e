package app.article.dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.article2.Article2;
import app.feed.model.ArticleBundle;
import app.feed.model.ArticleMedia;
import app.feed.model.ArticleWithProfiles;

import java.util.Date;
import java.util.List;
import androidx.paging.DataSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods taking a continuation return Object, and the value they produce has the continuation's
 * type argument, e.g. Boolean for hasArticle or Integer for countArticlesByTag. The observe
 * variants return LiveData instead.
 */
public interface ArticleDao {
  Object upsertArticles(List<Article2> articles, Continuation<? super Unit> continuation);

  Object insertArticles(List<Article2> articles, Continuation<? super Unit> continuation);

  Object updateArticles(List<Article2> articles, Continuation<? super Unit> continuation);

  Object deleteArticles(List<Article2> articles, Continuation<? super Unit> continuation);

  Object deleteAllArticles(Continuation<? super Unit> continuation);

  /**
   * Most lookups take channelId and channelCategory together, so pass both values from the same
   * channel.
   */
  DataSource.Factory<Integer, ArticleWithProfiles> pagedArticlesByChannel(long channelId, String channelCategory);

  LiveData<List<ArticleWithProfiles>> observeArticlesByChannel(long channelId, String channelCategory, int limit);

  LiveData<Long> observeArticleCount(long channelId, String channelCategory);

  /**
   * The query variants run a SupportSQLiteQuery built by the caller, so the caller owns its SQL
   * and its bound arguments.
   */
  LiveData<List<ArticleWithProfiles>> observeArticlesByQuery(SupportSQLiteQuery query);

  DataSource.Factory<Integer, ArticleWithProfiles> pagedArticlesByQuery(SupportSQLiteQuery query);

  Object findArticlesInRange(long channelId, long sinceId, Continuation<? super List<Article2>> continuation);

  DataSource.Factory<Integer, ArticleWithProfiles> pagedArticlesByChannelAndTag(long channelId, String channelCategory, String tag);

  Object countArticlesByTag(long channelId, String tag, Continuation<? super Integer> continuation);

  Object findArticleIdsByChannel(long channelId, String channelCategory, Continuation<? super List<Long>> continuation);

  Object findArticlesByTagIds(long channelId, String channelCategory, List<Long> tagIds, Continuation<? super List<Article2>> continuation);

  Object findArticlesWithRelationsByTagIds(long channelId, String channelCategory, List<Long> tagIds, Continuation<? super List<ArticleWithProfiles>> continuation);

  Object findArticleById(long articleId, Continuation<? super ArticleWithProfiles> continuation);

  /**
   * The by-id lookups do not share one parameter order. channelId comes first here, in
   * findArticleWithRelationsByChannel and in isArticleLiked, but both ids are long, so a swap
   * still compiles.
   */
  Object findArticleWithRelationsById(long channelId, long articleId, Continuation<? super ArticleWithProfiles> continuation);

  /**
   * Here articleId comes before channelId, the reverse of the neighbouring lookups.
   */
  LiveData<ArticleWithProfiles> observeArticleWithRelations(long articleId, long channelId, String channelCategory);

  Object findArticleWithRelationsByChannel(long channelId, long articleId, String channelCategory, Continuation<? super ArticleWithProfiles> continuation);

  Object hasArticle(long channelId, Continuation<? super Boolean> continuation);

  Object findArticlesByChannelAndUuid(long channelId, String channelCategory, Continuation<? super List<Article2>> continuation);

  Object findArticlesByWorkUuid(String workUuid, Continuation<? super List<Article2>> continuation);

  /**
   * Unlike the other finders, this one takes no channel or id arguments.
   */
  Object findArticleByContent(Continuation<? super List<ArticleMedia>> continuation);

  Object countArticlesByChannel(long channelId, String channelCategory, Continuation<? super Integer> continuation);

  Object findArticleRelations(long channelId, Continuation<? super List<ArticleWithProfiles>> continuation);

  Object deleteArticle(long channelId, String channelCategory, Continuation<? super Unit> continuation);

  LiveData<ArticleBundle> observeArticleState(long channelId, String channelCategory);

  Object findArticleState(long channelId, String channelCategory, Continuation<? super ArticleBundle> continuation);

  Object findArticleStatesByUuid(String uuid, Continuation<? super List<? extends ArticleBundle>> continuation);

  Object findArticleStatesByQuery(SupportSQLiteQuery query, Continuation<? super List<? extends ArticleBundle>> continuation);

  Object findLastUpdated(long channelId, String channelCategory, Continuation<? super Date> continuation);

  LiveData<Boolean> observeArticleLiked(long channelId, long articleId, String channelCategory);

  Object isArticleLiked(long channelId, long articleId, String channelCategory, Continuation<? super Boolean> continuation);
}
