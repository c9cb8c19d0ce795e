package app.article.config

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.analytics.AnalyticsEvents
import app.article.context.ArticleContext
import app.article2.Article2
import app.article2.Channel
import app.article2.Tag
import app.remoteconfig.FeatureType
import app.remoteconfig.RemoteConfig
import kotlinx.coroutines.Dispatchers

class BookmarksConfiguration(remoteConfig: RemoteConfig, context: ArticleContext) :
    ArticleSettings(remoteConfig, context, FeatureType.BOOKMARKS) {
  /** The article's context (the settings' own context, typed). */
  private val parent: ArticleContext = context

  /** The Java form of [bookmarked] (ArticleFragmentBinding reads it so). */
  fun getBookmarked(): LiveData<Boolean> = bookmarked

  /**
   * Set lazily from the first channel item; bookmarkArticle throws unless add, remove or
   * bookmarked has set it first.
   */
  private lateinit var bookmarksChannel: Channel

  // Failures while resolving the bookmarks channel are logged and leave the LiveData without a value
  @JvmField
  val bookmarked: LiveData<Boolean> = liveData(Dispatchers.IO) {
    try {
      if (!::bookmarksChannel.isInitialized) {
        bookmarksChannel = context.database.itemDao().getFirstItem()
      }
      // emitSource keeps forwarding every later change of the liked state, not only the current
      // value.
      emitSource(parent.database.articleDao().observeArticleLiked(article.id, bookmarksChannel.id, bookmarksChannel.category))
    } catch (e: Throwable) {
      Log.e("BookmarksConfiguration", "liveDataScope", e)
    }
  }

  suspend fun add() {
    // When the feature is disabled, add does nothing; remove has no such check.
    if (!isEnabled) {
      return
    }
    if (!::bookmarksChannel.isInitialized) {
      bookmarksChannel = parent.database.itemDao().getFirstItem()
    }
    parent.database.articleDao().upsertArticles(listOf(bookmarkArticle()))
    // One tag per parent tag, each pointing at the bookmarks copy of the article.
    val tags = parent.tags.map { Tag(it, bookmarkArticle().id, bookmarkArticle().channelId, bookmarkArticle().channelCategory) }
    parent.database.commentDao().insertComments(tags)
    parent.analytics.addChange(AnalyticsEvents.articleEvent(AnalyticsEvents.INSTANCE, "favorite_add", article, null, 4))
  }

  suspend fun remove() {
    if (!::bookmarksChannel.isInitialized) {
      bookmarksChannel = parent.database.itemDao().getFirstItem()
    }
    parent.database.articleDao().deleteArticles(listOf(bookmarkArticle()))
    parent.analytics.addChange(AnalyticsEvents.articleEvent(AnalyticsEvents.INSTANCE, "favorite_remove", article, null, 4))
  }

  fun bookmarkArticle(): Article2 {
    // Articles already in the bookmarks category are used as is; others are copied into the
    // bookmarks channel with sort reset to 0.
    return if (article.channelCategory != bookmarksChannel.category) {
      article.copy(channelId = bookmarksChannel.id, channelCategory = bookmarksChannel.category, sort = 0)
    } else article
  }
}
