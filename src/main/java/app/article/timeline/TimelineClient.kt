/*
 * Keeps the local article database in step with the timeline API. load and refresh run under a
 * shared mutex: createRequestSpecFor builds one spec per channel from its stored sources, and
 * refreshBySpecs sends all specs in one request. Inside a transaction, refreshBySpecs merges
 * returned articles into stored rows and records the ones not stored yet, then fetches those by id
 * and upserts them with their tags. downloadChannelArticles, refreshArticle and
 * downloadArticleByLink fetch articles by id or link outside the mutex, and every request reads
 * the language through getLanguage.
 */
package app.article.timeline

import android.util.Log
import app.article2.Article2
import app.article2.Channel
import app.article2.Source
import app.article2.Tag
import app.config.api.ConfClient
import app.media.dispatcher
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import app.remoteconfig.RemoteConfigClient
import app.section.UserProfileRepository
import c.a.a.c.preferences.AppPreferencesStore
import app.ui.AppUtils.runCatchingSuspend
import app.ui.AppUtils.toJsonMap
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.timeline.ArticleCollectionSpec
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import com.renmetix.androidcore.engine.timeline.json.Article
import com.renmetix.androidcore.engine.timeline.json.ArticleDetailResponse
import com.renmetix.androidcore.engine.timeline.json.TimelineRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import androidx.room.withTransaction
import java.util.Date
import java.util.Locale

class TimelineClient(
    private val appPreferencesRepository: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory,
    private val database: CoreDatabase,
    private val remoteConfigClient: RemoteConfigClient,
    private val confClient: ConfClient,
    private val userProfileRepository: UserProfileRepository,
) {
    /**
     * getApi asks this for a TimelineApi on each call, using the base URL currently held in
     * preferences.
     */
    private val serviceFactory = ServiceCache(platformServices)
    /**
     * Kotlin's Mutex is not reentrant, so a block passed to locked must never call load or
     * refresh, or it would suspend forever.
     */
    private val mutex = Mutex()

    /**
     * An article that a collection returned but that has no stored row for that channel and
     * category; sort keeps its list position so the row can be created once the full article is
     * fetched.
     */
    internal data class MissingArticle(
        val articleId: Long,
        val channelId: Long,
        val channelCategory: String,
        val sort: Int
    )

    /**
     * Overlays the server fields on a stored row: each null field keeps the stored value, so a
     * null title leaves the old title. sort is always replaced, coverMedia is recomputed only when
     * media came back, and contentSpecTag is copied even when it is null.
     */
    private fun Article2.mergeArticle(article: Article, setSort: Int) = this.copy(
        cdate = article.createdDate ?: cdate,
        mdate = article.modifiedDate ?: mdate,
        link = article.link ?: link,
        title = article.title ?: title,
        intro = article.intro ?: intro,
        content = article.content ?: content,
        descr = article.description ?: descr,
        authorId = article.authorUid ?: authorId,
        authorName = article.author ?: authorName,
        media = article.media ?: media,
        meta = article.meta ?: meta,
        numberOfLikes = article.numLikes ?: numberOfLikes,
        numberOfComments = article.numComments ?: numberOfComments,
        liked = article.liked ?: liked,
        sort = setSort,
        coverMedia = if (article.media == null) coverMedia else article.hasPlayableMedia(),
        sourceId = article.sources?.firstOrNull() ?: sourceId,
        contentSpecTag = article.contentSpecTag
    )

    /**
     * Runs on the IO dispatcher and picks the first of the article's source ids that is among the
     * channel's stored sources; it returns null when none match, and article.sources must not be
     * null or the !! throws.
     */
    private suspend fun createArticleEntity(
        article: Article,
        channelId: Long,
        channelCategory: String,
        sort: Int
    ): Article2? = withContext(dispatcher(Dispatchers.IO)) {
        val sources = database.sourceDao().getRecordsByParent(channelId, channelCategory)
        val source = article.sources!!.firstOrNull {
            sources.any { source -> source.id == it }
        } ?: return@withContext null

        Article2.fromArticle(
            article = article,
            sourceId = source,
            channelId = channelId,
            channelCategory = channelCategory,
            sort = sort,
            coverMedia = article.hasPlayableMedia()
        )
    }

    private suspend fun createRequestSpecFor(
        channel: Channel,
        ncount: Int,
        sort: Int
    ): ArticleCollectionSpec? {
        val records = database.sourceDao().getRecordsByParent(channel.id, channel.category)

        // A channel without stored sources yields no spec, so refresh drops it and load sends
        // nothing.
        if (records.isEmpty())
            return null

        var mdate: Date? = null
        val storedLanguage = this.getLanguage()
        // mdate is sent only when the request language still equals the channel's language, so
        // after a language change the server is not asked for a delta from a stale date.
        if (this.getLanguage() == channel.language)
            mdate = database.articleDao().findLastUpdated(channel.id, channel.category)
        else
            Log.i("TimelineClient", "The variationLanguage appears to have changed, not sending an mdate.")

        // The spec id is the channel id as text; refreshBySpecs matches collections to specs by
        // this id and parses it back to a Long as the channel id.
        return ArticleCollectionSpec(
            id = channel.id.toString(),
            channelId = channel.id.toString(),
            channelCategory = channel.category,
            sources = records.map { it.id },
            max = ncount,
            offset = sort,
            mdate = mdate
        )
    }

    /**
     * Returns null when the link cannot be turned into a JSON map or the request fails; otherwise
     * it copies the response into an Article and resolves it through parseArticleDetailFromJson.
     */
    suspend fun downloadArticleByLink(link: String): ArticleDetail? {
        toJsonMap(
            mapOf(
                "link" to link
            )
        )?.let { json ->
            val response = runCatchingSuspend {
                getApi().getArticleByLink(
                    req = json,
                    language = this.getLanguage()
                )
            } ?: return null

            // This call is outside runCatchingSuspend, so a response with no sources throws from
            // parseArticleDetailFromJson instead of returning null.
            return parseArticleDetailFromJson(
                ArticleDetailResponse(
                    article = Article(
                        id = response.id,
                        cdate = response.cdate,
                        mdate = response.mdate,
                        sources = response.sources.map { source -> source.id },
                        author = response.author,
                        authorUid = response.authorUid,
                        title = response.title,
                        link = response.link,
                        descr = response.descr,
                        media = response.media,
                        content = response.content,
                        meta = response.meta,
                        tags = response.tags,
                        numLikes = response.numLikes,
                        numComments = response.numComments,
                        liked = response.liked,
                        intro = response.intro,
                        contentSpecTag = response.contentSpecTag
                    ),
                    sources = response.sources
                )
            )
        }

        return null
    }

    /**
     * Keys are sent to the API as the ids and each returned article's id is looked up as a key,
     * while values are checked against stored channel ids. Every failure, including the early
     * returns' requests, is caught and only logged.
     */
    suspend fun downloadChannelArticles(
        channelArticles: Map<Long, List<Long>>
    ) {
        runCatching {
            val centralChannels = database.channelDao().getAllItems()

            // With keys mapped to {1: [5], 2: [5, 9]} this yields [5, 9]; if 9 is not a stored
            // channel, the configuration is refreshed before any request.
            val allChannelSources = channelArticles.values.flatten().distinct()

            // Force a configuration refresh when a channel is not stored yet
            if (allChannelSources.filter { s -> centralChannels.none { c -> c.id == s } }.isNotEmpty())
                confClient.refresh()

            val channelIds = channelArticles.keys

            // joinToString uses ", " by default, so keys 1 and 2 become "1, 2"; no keys gives an
            // empty string and an early return.
            val csv = channelIds.joinToString { it.toString() }

            if (csv.isEmpty())
                return

            val response = getApi().getArticlesByIds(
                ids = csv,
                language = this.getLanguage()
            )

            if (response == null || response.articles.isEmpty())
                return

            val articles = response.articles

            val newArticles = mutableListOf<Article2>()
            val newTags = mutableListOf<Tag>()

            articles.forEach { articleDetail ->
                val articleId = articleDetail.article.id.toLong()

                // A null or empty list sends the article down the fallback path below instead of
                // the per-channel loop.
                val channelsIds = channelArticles[articleId]

                if (channelsIds.isNullOrEmpty()) {
                    // Use the first source that belongs to a stored channel
                    var channelId: Long? = null
                    // The predicate assigns channelId on each step, so after the search it holds
                    // the channel owning the matched source, or null when no source is owned by a
                    // stored channel.
                    val source = articleDetail.sources.firstOrNull { sourceJson ->
                        channelId = database.channelDao().getItemsByOwner(sourceJson.id).firstOrNull()?.id
                        channelId != null
                    }
                    val localSourceId = source?.id

                    if (channelId != null && localSourceId != null) {
                        val article = Article2.fromArticle(
                            article = articleDetail.article,
                            sourceId = localSourceId,
                            channelId = channelId!!,
                            channelCategory = "platform_channel",
                            sort = -1,
                            coverMedia = articleDetail.article.hasPlayableMedia()
                        )

                        articleDetail.article.tags?.forEach { tag ->
                            newTags.add(Tag(tag, article.id, channelId!!, "platform_channel"))
                        }

                        newArticles.add(article)
                    }
                    return@forEach
                }

                // One row is made per listed channel that shares a source with the article;
                // channels with no shared source are skipped silently.
                channelsIds.forEach { channelId ->
                    val sourceIds = database.sourceDao()
                        .getRecordsByParent(channelId, "platform_channel")
                        .map { it.id }

                    val localSourceId = articleDetail.sources.firstOrNull { it.id in sourceIds }?.id

                    if (localSourceId != null) {
                        val article = Article2.fromArticle(
                            article = articleDetail.article,
                            sourceId = localSourceId,
                            channelId = channelId,
                            channelCategory = "platform_channel",
                            sort = null,
                            coverMedia = articleDetail.article.hasPlayableMedia()
                        )

                        articleDetail.article.tags?.forEach { tag ->
                            newTags.add(Tag(tag, article.id, channelId, "platform_channel"))
                        }

                        newArticles.add(article)
                    }
                }
            }

            // Articles and tags are written in two separate calls, not one transaction.
            if (newArticles.isNotEmpty())
                database.articleDao().upsertArticles(newArticles)

            if (newTags.isNotEmpty())
                database.tagDao().insertComments(newTags)
        }.onFailure {
            Log.e("TimelineClient", "Error loading articles", it)
        }
    }

    /**
     * Fetches [article] again and updates its stored row in place: unlike the upsert's replace, an
     * update keeps the rows that hang on the article (its comments).
     */
    suspend fun refreshArticle(article: Article2) {
        runCatching {
            // Nothing is written when the request returns no article; placement fields come from
            // the stored row so the row keeps its channel, source and position.
            val detail = getApi().getArticlesByIds(ids = article.id.toString(), language = this.getLanguage())
                ?.articles?.firstOrNull() ?: return
            database.articleDao().updateArticles(listOf(Article2.fromArticle(
                article = detail.article,
                sourceId = article.sourceId,
                channelId = article.channelId,
                channelCategory = article.channelCategory,
                sort = article.sort,
                coverMedia = detail.article.hasPlayableMedia()
            )))
        }.onFailure {
            Log.e("TimelineClient", "Error refreshing the article", it)
        }
    }

    /**
     * Falls back from the stored profile's variationLanguage to the remote config's sync language
     * and then to the device locale, read afresh on every request.
     */
    private fun getLanguage(): String {
        var async = userProfileRepository.readStoredProfile()?.variationLanguage
            ?: remoteConfigClient.currentConfig?.syncLanguage()

        if (async == null)
            async = Locale.getDefault().language as String

        return async
    }

    /** The timeline API and the request language, as the download continuations read them. */
    internal val api: TimelineApi @JvmName("api") get() = getApi()
    internal val language: String @JvmName("language") get() = getLanguage()

    internal fun getApi(): TimelineApi {
        // Throws if the magazine configuration has no base URL.
        val baseUrl = appPreferencesRepository.getMagazineConfiguration().baseUrl!!
        return serviceFactory.getService(baseUrl, TimelineApi::class.java)
    }

    internal suspend fun parseArticleDetailFromJson(response: ArticleDetailResponse): ArticleDetail {
        val article = response.article
        // Uses only the first source and throws NoSuchElementException when the list is empty.
        val sid = response.sources.first().id
        // Falls back to channel id 0 when no platform_channel channel owns that source.
        val channelId =
            database
                .channelDao()
                .getItemsByOwner(sid)
                .firstOrNull { it.category == "platform_channel" }
                ?.id
                ?: 0L

        val a = Article2.fromArticle(
            article = article,
            sourceId = sid,
            channelId = channelId,
            channelCategory = "platform_channel",
            sort = -1,
            coverMedia = article.hasPlayableMedia()
        )

        val s = Source.fromJson(response.sources.first(), remoteConfigClient.currentConfig?.strings)

        return ArticleDetail(
            article = a,
            source = s,
            tags = article.tags ?: emptyList()
        )
    }


    /**
     * Request failures are not caught here, so they reach the callers of load and refresh.
     */
    private suspend fun refreshBySpecs(specs: List<ArticleCollectionSpec>) {
        if (specs.isEmpty())
            return

        val rawCollections = coroutineScope {
            getApi().getArticles(
                body = TimelineRequestBody(
                    articleCollectionSpecs = specs,
                    lang = getLanguage()
                )
            ).collections
        }

        // Merge the returned articles into the stored ones and gather a list of missing articles
        val missingArticleIds = database.withTransaction {
            buildList {
                rawCollections.forEach { collection ->
                    val spec = specs.firstOrNull { it.id == collection.id } ?: return@forEach
                    val channelId = spec.id.toLong()

                    collection.articles.forEachIndexed { index, article ->
                        val sort = spec.offset + index
                        val stored = database.articleDao()
                            .findArticleWithRelationsByChannel(article.id.toLong(), channelId, spec.channelCategory)
                            ?.article

                        if (stored != null)
                            database.articleDao().upsertArticles(listOf(stored.mergeArticle(article, sort)))
                        else
                            add(MissingArticle(article.id.toLong(), channelId, spec.channelCategory, sort))
                    }
                }
            }
        }

        if (missingArticleIds.isEmpty())
            return

        // Fetch any missing articles
        val missingArticles = runCatchingSuspend {
            val ids = missingArticleIds.joinToString { it.articleId.toString() }

            getApi().getArticlesByIds(
                ids = ids,
                language = this.getLanguage()
            )?.articles?.map { it.article }
        } ?: return

        val articles = buildList<Pair<Article2, List<Tag>>> {
            missingArticles.forEach { article ->
                missingArticleIds.filter { it.articleId == article.id.toLong() }.forEach { missing ->
                val entity = this@TimelineClient.createArticleEntity(
                    article = article,
                    channelId = missing.channelId,
                    channelCategory = missing.channelCategory,
                    sort = missing.sort
                ) ?: return@forEach

                add(entity to (article.tags ?: emptyList()).map { tag ->
                    Tag(tag, entity.id, entity.channelId, entity.channelCategory)
                })
                }
            }
        }

        if (articles.isEmpty())
            return

        // These writes happen after the transaction, each on its own.
        database.articleDao().upsertArticles(articles.map { it.first })

        database.tagDao().insertComments(articles.flatMap { it.second })
    }

    /**
     * An article replaces the row already stored under the given channel only when that row has
     * the same source; replacements move to that channel and category with sort 0, and articles
     * without such a row are ignored.
     */
    suspend fun updateAnyExistingBookmarks(
        articles: List<Article2>,
        source: Channel,
    ) {
        val toBeUpdated = mutableListOf<Article2>()

        articles.forEach { article ->
            val bookmark = database
                .articleDao()
                .findArticleWithRelationsByChannel(
                    article.id,
                    source.id,
                    source.category
                )

            if (bookmark != null && bookmark.article.sourceId == article.sourceId)
                toBeUpdated.add(article)
        }

        val updatedArticles = toBeUpdated.map { article ->
            article.copy(
                channelId = source.id,
                channelCategory = source.category,
                sort = 0,
            )
        }

        if (updatedArticles.isNotEmpty())
            database.articleDao().upsertArticles(updatedArticles)
    }

    /**
     * Makes load and refresh run one at a time, so two refreshes never merge into the same rows at
     * once.
     */
    private suspend fun locked(block: suspend () -> Unit) =
        mutex.withLock { block() }

    /**
     * ncount becomes the spec's max and sort its offset, so paging passes the count of items
     * already shown as sort.
     */
    suspend fun load(
        channel: Channel,
        ncount: Int,
        sort: Int
    ) = locked {
        val specFor = createRequestSpecFor(channel, ncount, sort)

        refreshBySpecs(listOfNotNull(specFor))
    }

    /**
     * Each channel asks for its first 24 articles from position 0, all in one request.
     */
    suspend fun refresh(
        channels: List<Channel>
    ) = locked {
        val specs = channels.mapNotNull { channel ->
            createRequestSpecFor(
                channel = channel,
                ncount = 24,
                sort = 0
            )
        }

        refreshBySpecs(specs = specs)
    }
}
