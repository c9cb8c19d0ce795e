package app.remoteconfig

import android.util.Log
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.article.context.ScreenContext
import app.json.getByPath
import app.json.getJsonAt
import kotlinx.coroutines.runBlocking

class ArticleSelectorConfig(
    private val findChannelSelectorConfigById: (String) -> ChannelSelectorConfig?,  // callback to find a ChannelSelectorConfig by id
    rawData: Map<String,Any?>,
) : ConfigFilter(rawData as Map<String, Any>)
{
    companion object {
        /**
         * Returns null for a null or empty filter so the caller picks the default. Otherwise it
         * returns true only if every present criterion matches. A missing or empty list criterion
         * is ignored.
         */
        fun matchesFilters(filter: Map<String, Any?>?, context: ArticleContext): Boolean? {
            if (filter.isNullOrEmpty()) {
                return null
            }

            val hasMedia = filter.getJsonAt("hasMedia").cast<Boolean>()
            if (hasMedia != null && hasMedia != context.article.coverMedia) {
                return false
            }

            // The id and sourceId checks compare strings, so a numeric entry such as 42 never
            // equals "42".
            val id = filter.getJsonAt("id").cast<List<Any?>>()?.takeIf { it.isNotEmpty() }
            if (id != null && context.article.id.toString() !in id) {
                // no match
                return false
            }

            val rawType = filter.getJsonAt("type").cast<List<Any?>>()?.takeIf { it.isNotEmpty() }
            if (rawType != null && context.source.rawType !in rawType) {
                // no match
                return false
            }

            val kind = filter.getJsonAt("kind").cast<List<Any?>>()?.takeIf { it.isNotEmpty() }
            if (kind != null && context.source.kind !in kind) {
                // no match
                return false
            }

            val sourceId = filter.getJsonAt("sourceId").cast<List<Any?>>()?.takeIf { it.isNotEmpty() }
            if (sourceId != null && context.source.id.toString() !in sourceId) {
                // no match
                return false
            }

            // handle source, which can be: single long, single string, or a list
            val sourceProperty = filter.getJsonAt("source")
            // Checked in order: single string, single long, then list. For example, "source": 42
            // becomes ["42"].
            val source = sourceProperty.parseAs<String>()?.let { listOf(it) }
                ?: sourceProperty.parseAs<Long>()?.let { listOf(it.toString()) }
                ?: sourceProperty.cast<List<Any?>>()?.takeIf { it.isNotEmpty() }
                ?: sourceProperty.cast<List<Number>>()?.takeIf { it.isNotEmpty() }?.map { it.toLong().toString() }

            if (source != null && context.source.id.toString() !in source) {
                // no match
                return false
            }

            val contentSpecTag = filter.getJsonAt("contentSpecTag").cast<List<Any?>>()?.takeIf { it.isNotEmpty() }

            if (contentSpecTag != null && context.article.contentSpecTag !in contentSpecTag) {
                // no match
                return false
            }

            // then tags
            val sourceTags = filter.getJsonAt("tags").cast<List<String>>()?.takeIf { it.isNotEmpty() }
            // Tags match if any filter tag equals any article tag ignoring case, so ["News"]
            // matches "news".
            if (sourceTags != null && sourceTags.none { sourceTag -> context.tags.any { sourceTag.equals(it, ignoreCase = true) } }) {
                return false
            }

            return true // no filters or all matched
        }
    }

    private val channelSelectorId = rawData.getByPath("channel") as String?

    override fun matches(
        context: ScreenContext
    ): Boolean {
        // Only article contexts can match this selector.
        if (context !is ArticleContext) {
            return false
        }
        // see if there's a channel selector with this id
        // and if so test against the channel context for this article
        // if it doesn't match, then short-circuit and return false
        // if it does match, then check the rest of the properties
        // if there are no properties, then just return true
        val parentChannelContext = context.parent as? ChannelContext ?: runBlocking {
            context.rootContext.database.itemDao().getItemById(context.article.channelId)
                ?.let { ChannelContext(it, context.rootContext) }
        }

        // The channel check applies only when both a parent channel and a "channel" id exist. An
        // unknown id is logged and then ignored instead of failing the match.
        val channelSelector = parentChannelContext?.let {
            channelSelectorId?.let {
                findChannelSelectorConfigById(it) ?: run {
                    Log.d("Selectors", "No matching channel selector found for '$channelSelectorId'")
                    null
                }
            }
        }

        if (channelSelector != null && parentChannelContext != null && !channelSelector.matches(parentChannelContext)) {
            return false
        }

        // No include filter accepts everything and no exclude filter rejects nothing. A context
        // matching both is rejected.
        val includeCheck = matchesFilters(include, context) ?: true
        val excludeCheck = matchesFilters(exclude, context) ?: false
        return includeCheck && !excludeCheck
    }
}
