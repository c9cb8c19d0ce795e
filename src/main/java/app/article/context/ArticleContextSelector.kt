package app.article.context

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.db.query.QueryBuilder
import app.article2.Channel
import app.feed.model.ArticleWithProfiles
import com.renmetix.androidcore.engine.database.CoreDatabase
import app.json.getJsonAt
import app.media.dispatcher
import kotlinx.coroutines.withContext

class ArticleContextSelector(data: Map<String, Any?>, private val parent: ScreenContext): ContextSelector(data) {

    private val repository = parent.rootContext

    /**
     * The selector is resolved once, on first use. It is null when data has no "channel" entry or
     * layoutState has no filter with that id.
     */
    private val selector by lazy {
        val selectorId = data.getJsonAt("channel").cast(String::class.java, true)

        selectorId?.let {
            repository.layoutState.findFilter(it)?.rawData?.let { selectorData ->
                ChannelContextSelector(selectorData, repository)
            }
        }
    }

    val database: CoreDatabase get() = parent.database

    suspend fun findChannel(): Channel? {
        // This returns null when there is no explicit selector or it yields no channel context.
        // getQuery then falls back to the parent's channel.
        return selector?.first()?.channel
    }

    /**
     * Builds the article query based on current context.
     * 
     * Context semantics:
     * - Unscoped: target all articles in platform (from all channels)
     * - Scoped (ChannelContext): target articles in that channel
     * - Explicit selector (channel: id): target articles in specified channel
     * 
     * Include/Exclude semantics:
     * - include: narrows scope
     * - exclude: removes from scope
     * - Empty include = all articles in scope
     * 
     * Channel category semantics:
     * - platform_channel: Only show articles in platform feed (default filter)
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getQuery(): QueryBuilder {
        // Only article columns are selected, so joined channel and source tables serve filtering
        // only.
        val query = QueryBuilder("article", "article.*")

        try {
            // Determine active channel scope
            // Prefer explicit selector, fall back to parent ChannelContext
            val channel = findChannel() ?: (parent as? ChannelContext)?.channel

            // If scoped to a channel, filter by that channel
            channel?.let {
                query.join("channel", "article.channelId=channel.id")
                query.where("channel.id=?", it.id)
            }
            
            // Always filter by platform_channel by default
            query.where("channelCategory = ?", "platform_channel")

            // Process include/exclude blocks
            val include = data.getJsonAt("include").cast(Map::class.java, true) as Map<String, Any?>?
            val exclude = data.getJsonAt("exclude").cast(Map::class.java, true) as Map<String, Any?>?

            // Track whether we've already joined source table to avoid duplicates
            var sourceJoined = false

            if (include != null) {
                // Include block - narrows the scope
                val includeKind = (include.getJsonAt("kind").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }
                val includeType = (include.getJsonAt("type").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }
                val includeSourceId = (include.getJsonAt("sourceId").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }
                val includeHasMedia = include.getJsonAt("hasMedia").cast(Boolean::class.javaObjectType, true)
                
                // Handle hasMedia directly on article
                if (includeHasMedia != null) {
                    query.where("coverMedia = ?", includeHasMedia)
                }
                
                // Handle id filter on article
                val includeId = (include.getJsonAt("id").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }
                if (includeId != null) {
                    // Ids that do not parse as Long are dropped, so ["12", "x"] filters on [12].
                    // If none parse, no id filter is added and every article in scope matches.
                    val ids = includeId.mapNotNull { it.toLongOrNull() }
                    if (ids.isNotEmpty()) {
                        query.whereIn("id", ids)
                    }
                }
                
                // Handle source-related filters (requires join)
                if (includeKind != null || includeType != null || includeSourceId != null) {
                    query.join("source", "source.id=article.sourceId")
                    // Only the first given source criterion is applied
                    when {
                        includeKind != null -> query.whereIn("source.kind", includeKind)
                        includeType != null -> query.whereIn("source.rawType", includeType)
                        includeSourceId != null -> query.whereIn("source.id", includeSourceId)
                    }
                    sourceJoined = true
                }
                
                // Handle article attribute filters
                (include.getJsonAt("contentSpecTag").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }?.let {
                    query.whereIn("contentSpecTag", it)
                }
                
                (include.getJsonAt("tags").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }?.let { tags ->
                    // Subquery of article ids with one of these tags
                    val tagSubQuery = QueryBuilder("tag", "DISTINCT articleId")
                    tagSubQuery.whereIn("tag", tags)
                    query.whereInSubquery("article.id", tagSubQuery)
                }
            }

            if (exclude != null) {
                // Exclude block - removes from the scope
                val excludeKind = (exclude.getJsonAt("kind").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }
                val excludeType = (exclude.getJsonAt("type").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }
                val excludeSourceId = (exclude.getJsonAt("sourceId").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }
                val excludeHasMedia = exclude.getJsonAt("hasMedia").cast(Boolean::class.javaObjectType, true)
                
                // Handle hasMedia directly on article
                if (excludeHasMedia != null) {
                    // In SQL, a row whose coverMedia is NULL fails this comparison and is dropped
                    // as well.
                    query.where("coverMedia != ?", excludeHasMedia)
                }
                
                // Handle id filter on article
                val excludeId = (exclude.getJsonAt("id").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }
                if (excludeId != null) {
                    val ids = excludeId.mapNotNull { it.toLongOrNull() }
                    if (ids.isNotEmpty()) {
                        query.whereNotIn("id", ids)
                    }
                }
                
                // Handle source-related filters (requires join)
                if (excludeKind != null || excludeType != null || excludeSourceId != null) {
                    // This prevents joining source twice when both include and exclude use source
                    // criteria.
                    if (!sourceJoined) {
                        query.join("source", "source.id=article.sourceId")
                    }
                    // Only the first given source criterion is applied
                    when {
                        excludeKind != null -> query.whereNotIn("source.kind", excludeKind)
                        excludeType != null -> query.whereNotIn("source.rawType", excludeType)
                        excludeSourceId != null -> query.whereNotIn("source.id", excludeSourceId)
                    }
                }
                
                // Handle article attribute filters
                (exclude.getJsonAt("contentSpecTag").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }?.let {
                    query.whereNotInOrNull("contentSpecTag", it)
                }
                
                (exclude.getJsonAt("tags").cast(List::class.java, true) as? List<String>)?.takeUnless { it.isEmpty() }?.let { tags ->
                    // An article is removed if it has any of these tags. With tags ["a"], an
                    // article tagged {a, b} is removed, and an article with no tags stays.
                    tags.forEach { tag ->
                        query.where("NOT EXISTS (SELECT 1 FROM tag WHERE tag.articleId = article.id AND tag.tag = ?)", tag)
                    }
                }
            }

            // Core filter: only articles with a sort value
            query.where("article.sort IS NOT NULL", null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure above, such as an unexpected shape in include or exclude, is
            // logged. The query is then restricted to match no articles.
            Log.e("ArticleContextSelector", "Error processing selector data", e)
            query.where("1 = 0", null)
        }

        // This throws only on cancellation. Otherwise callers always get a query; after a
        // failure it matches nothing.
        return query
    }

    override suspend fun first(): ArticleContext? {
        val query = getSortedQuery()
        // The limit is applied after ordering, so this returns the top article by sort, cdate and
        // id.
        query.limit(1)
        val sqlQuery = query.build()

        // The database lookup runs on the given dispatcher rather than the caller's. No match
        // returns null before any context is built.
        val articleStateBundle = withContext(dispatcher(Dispatchers)) {
            database.articleDao().findArticleStatesByQuery(sqlQuery).firstOrNull()
        } ?: return null

        return ArticleContext.createFromBundle(articleStateBundle, parent)
    }

    suspend fun getArticlesLiveData(limit: Int): LiveData<List<ArticleWithProfiles>> {
        val query = getSortedQuery()
        // Group by article id to avoid duplicate rows
        query.groupBy("article.id")
        query.limit(limit)

        return database.articleDao().observeArticlesByQuery(query.build())
    }

    suspend fun getQueryDataSource(): DataSource.Factory<Int, ArticleWithProfiles> {
        val query = getSortedQuery()
        // Group by article id to avoid duplicate rows
        query.groupBy("article.id")

        return database.articleDao().pagedArticlesByQuery(query.build())
    }

    /**
     * Returns the query ordered by sort, cdate and id
     */
    suspend fun getSortedQuery(): QueryBuilder {
        val query = getQuery()

        query.orderBy("sort")
        query.orderBy("cdate", false)
        // Id is the last key, so rows tied on sort and cdate still come back in a fixed order.
        // This keeps limit and paging results stable.
        query.orderBy("id", false)

        return query
    }
}
