/*
 * Replaces a channel's stored search results: it clears the channel's article and channel-source
 * rows, posts the query to a search endpoint whose base URL comes from the magazine configuration,
 * and writes the response back. search drives this flow and passes a response to
 * storeSearchResponse. That method converts sources and articles, keeps only articles tied to a
 * known source, collects their tags, and then does all writes in one Room transaction.
 */
package app.search.client

import androidx.room.withTransaction
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import c.a.a.c.preferences.AppPreferencesStore
import app.remoteconfig.RemoteConfig
import app.article2.Article2
import app.article2.Channel
import app.article2.Source
import app.article2.Tag
import app.feed.entity.channel.ChannelSource
import app.ui.AppUtils.runCatchingSuspend
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.search.json.SearchRequestBody
import com.renmetix.androidcore.engine.search.json.SearchResponse

public class SearchClient(
    appPreferencesRepository: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory,
    private val database: CoreDatabase,
    private val remoteConfig: RemoteConfig,
) {

    private val preferences = appPreferencesRepository

    private val serviceFactory = ServiceCache(platformServices)

    /**
     * Clearing happens before the request, so when the request yields null the method returns with
     * the channel left empty rather than holding stale results.
     */
    suspend fun search(channel: Channel, query: String) {
        // remove old channel articles and sources
        database.withTransaction {
            database.channelSourceDao().deleteByChannel(
                channelId = channel.id,
                channelCategory = channel.category
            )
            database.articleDao().deleteArticle(
                channelId = channel.id,
                channelCategory = channel.category
            )
        }

        // fetch results
        val response = runCatchingSuspend {
            serviceFactory
                .getService(
                    preferences.getMagazineConfiguration().baseUrl!!,
                    SearchService::class.java
                ).search(SearchRequestBody(query = query))
        } ?: return

        // store in database
        storeSearchResponse(response, channel)
    }

    private suspend fun storeSearchResponse(response: SearchResponse, channel: Channel) {
        val sources = response.sources.map { source ->
            Source.fromJson(source, remoteConfig.strings)
        }

        // Stored sources are read once, before the write transaction; this snapshot decides which
        // article sources count as known and which response sources are updated rather than
        // inserted.
        val dbSources = database.sourceDao().getAllRecords()

        // An article is kept when its first source id found here matches a response or stored
        // source; for example, article sources [7, 3] with only 3 known give sourceId 3.
        val sourcesRefs = (sources + dbSources).map { it.id }

        val sourceIdsForChannel = sources
            .map {
                ChannelSource(
                    channel.id,
                    it.id,
                    it.sort,
                    channel.category
                )
            }
            .distinct()

        val comments =
            mutableListOf<Tag>()

        // The response must carry a non-null articles list or this throws. sort is the index in
        // the full list, taken before filtering, so dropped articles leave gaps: for articles 0, 1
        // and 2 with 1 dropped, the stored sorts are 0 and 2.
        val articles = response.articles!!
            .map { it.toArticle() }
            .mapIndexedNotNull { sort, article ->
                // only articles with a known source are stored
                val source =
                    article.sources?.firstOrNull { id ->
                        id in sourcesRefs
                    } ?: return@mapIndexedNotNull null

                val entity = Article2.fromArticle(
                    article = article,
                    sourceId = source,
                    channelId = channel.id,
                    channelCategory = channel.category,
                    sort = sort,
                    coverMedia = article.hasPlayableMedia(),
                    authorDefaultId = article.authorUid
                )

                // Tags are gathered only for articles that pass the source check, each keyed to
                // its article's id and channel.
                article.tags.orEmpty()
                    .map { Tag(it, entity.id, entity.channelId, entity.channelCategory) }
                    .let(comments::addAll)

                entity
            }

        database.withTransaction {
            // Source and channel-source rows are written only when the response carried sources;
            // articles and tags are written either way.
            if (sources.isNotEmpty()) {
                database.sourceDao().updateRecords(sources.filter { s -> dbSources.any { it.id == s.id } })
                database.sourceDao().insertRecords(sources.filter { s -> dbSources.none { it.id == s.id } })

                val dbSourceIdsForChannel = database.channelSourceDao().getByChannel(
                    channelId = channel.id,
                    channelCategory = channel.category
                )

                // Rows match on channel id, category and source id together; matches are updated
                // and the rest inserted.
                val (existing, missing) =
                    sourceIdsForChannel.partition { c -> dbSourceIdsForChannel.any {
                        it.channelId == c.channelId &&
                        it.channelCategory == c.channelCategory &&
                        it.sourceId == c.sourceId
                    } }

                if (missing.isNotEmpty()) {
                    database.channelSourceDao().insertAll(missing)
                }

                if (existing.isNotEmpty()) {
                    database.channelSourceDao().updateAll(existing)
                }
            }

            if (articles.isNotEmpty()) {
                database.articleDao().insertArticles(articles)
            }

            if (comments.isNotEmpty()) {
                database.tagDao().insertComments(comments)
            }
        }
    }
}
