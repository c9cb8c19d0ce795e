/*
 * Reconciles each article collection with the stored articles for its channel and category, then
 * returns the articles without media that have no stored row yet. Articles with media are built,
 * written when they differ from the stored rows, and have their tags replaced for both the channel
 * and the default root channel. Articles without media can only update rows that already exist.
 * Stored rows missing from the collection lose their sort value unless they carry a work UUID.
 * Collections are processed one after another, and only the result list is shared between them.
 */
package app.article.timeline

import com.renmetix.androidcore.engine.conf.json.ChannelJson
import app.article2.Article2
import app.article2.Channel
import app.article2.Tag
import com.renmetix.androidcore.engine.timeline.json.ArticleCollection

/**
 * Stores the articles of each collection together with their tags and returns
 * the articles without media that are not stored yet.
 */
internal class MissingArticlesInfo(
  private val collections: List<ArticleCollection>,
  private val timelineClient: TimelineClient,
  private val specs: List<ArticleCollectionSpec>,
) {

  suspend operator fun invoke(): List<TimelineClient.MissingArticleInfo> {
    val tc = timelineClient

    val result = arrayListOf<TimelineClient.MissingArticleInfo>()
    for (col in collections) {
      val channelId = col.id.toLong()
      val channel = tc.database.channels().findChannel(channelId)

      // Specs are matched on the channel id as text, so collection id "42" matches a spec whose
      // channelId is "42"; with no match the category falls back to "platform_channel".
      val category =
        specs.find { a -> a.channelId == channelId.toString() }?.channelCategory
          ?: "platform_channel"

      // The index is each article's position in the whole collection, taken before the split, so
      // an article without media at position 3 keeps sort index 3.
      val collectionArticles = col.articles.withIndex().toList()
      val (missingMediaArticles, nonMissingMediaArticles) =
        collectionArticles.partition { it.value.media == null }

      val storedUuids = tc.database.articles().findArticlesByChannelAndUuid(
        channelId = channelId,
        channelCategory = category
      )

      // Stored articles that are no longer part of the collection
      val orphanedArticles = storedUuids.filter { stored ->
        collectionArticles.none { it.value.id.toLong() == stored.id }
      }

      val fetchedArticles = arrayListOf<Pair<Article2, List<Tag>>>()
      for ((index, article) in nonMissingMediaArticles) {
        // A null from buildArticle drops the article, so it is neither inserted nor given tags.
        val stored = tc.buildArticle(article, channelId, category, index)
        val withTags = stored?.let { storedArticle ->
          storedArticle to (article.tags ?: emptyList()).map {
            Tag(it, storedArticle.id, storedArticle.channelId, storedArticle.channelCategory)
          }
        }
        if (withTags != null) {
          fetchedArticles.add(withTags)
        }
      }

      val storedArticles = fetchedArticles.map { it.first }
      val updatedArticles = missingMediaArticles.mapNotNull { (index, article) ->
        val articleId = article.id.toLong()
        val stored = storedUuids.find { it.id == articleId }
        // Updates equal to the stored row are dropped so unchanged rows are not rewritten.
        stored?.let { tc.updatedArticle(it, index, article) }?.takeIf { it != stored }
      }
      // Orphans with a work UUID are left as they are; the others stay stored with their sort
      // cleared.
      val removedArticles = orphanedArticles
        .filter { it.workUUID == null }
        .map { it.copy(sort = null) }

      val rootChannel = tc.database.channels().findDefaultChannel()

      if (storedArticles.isNotEmpty()) {
        val articleDao = tc.database.articles()
        val changedArticles = storedArticles.filter { article ->
          val stored = storedUuids.find {
            it.id == article.id && it.channelId == article.channelId &&
              it.channelCategory == article.channelCategory
          }
          // A language mismatch with the stored channel makes every built article count as
          // changed.
          stored == null || !stored.isEqual(article) || tc.currentLanguage() != channel?.language
        }
        articleDao.insertArticles(changedArticles)
        // The callback gets all built articles, not only the changed ones.
        tc.onArticlesStored(storedArticles, rootChannel)
      }

      for ((article, tags) in fetchedArticles) {
        val storedTags = tc.database.tags().findTags(article.id, article.channelId)
        // An empty stored tag list never counts as a match, so it is always rewritten.
        if (storedTags.isNotEmpty() && storedTags == tags) {
          continue
        }
        // Tags are cleared under both the channel and the root channel, so the root copy ends up
        // mirroring this channel's tags.
        tc.database.tags().deleteTags(article.id, article.channelId)
        tc.database.tags().findTags(article.id, rootChannel.id, rootChannel.category)
        tc.database.tags().deleteTags(article.id, rootChannel.id)
        if (tags.isNotEmpty()) {
          tc.database.tags().insertTags(tags)
          // Root copies of the tags are inserted only when the article is also stored under the
          // root channel.
          if (tc.database.articles().articleExists(article.id, rootChannel.id, rootChannel.category)) {
            tc.database.tags().insertTags(
              tags.map { it.copy(channelId = rootChannel.id, channelCategory = rootChannel.category) }
            )
          }
        }
      }

      if (updatedArticles.isNotEmpty()) {
        tc.database.articles().updateArticles(updatedArticles)
        tc.onArticlesStored(updatedArticles, rootChannel)
      }
      if (removedArticles.isNotEmpty()) {
        tc.database.articles().updateArticles(removedArticles)
      }

      // Refresh the channel when it was stored in another language
      if (channel != null && channel.language != tc.currentLanguage()) {
        val json = ChannelJson(
          id = channel.id,
          sort = channel.sort,
          title = channel.title,
          type = channel.type,
          info = channel.info,
          language = tc.currentLanguage(),
          user_sort = channel.user_sort
        )
        tc.database.channels().updateChannel(Channel.fromJson(json, channel.root, channel.category))
      }

      // Articles without media that already had a row were handled as updates above, so only
      // unknown ones are reported.
      result.addAll(
        missingMediaArticles
          .filter { (_, article) -> storedUuids.none { it.id == article.id.toLong() } }
          .map { (index, article) ->
            TimelineClient.MissingArticleInfo(article.id.toLong(), channelId, category, index)
          }
      )
    }
    return result
  }
}
