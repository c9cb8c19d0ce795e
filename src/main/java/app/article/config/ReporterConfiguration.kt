/*
 * Reads reporter settings for one screen and answers whether the user may add images or videos and
 * whether a channel has writable sources. Per-screen values come lazily from the layout state's
 * "reporter" config. The shared cachedConfig supplies add-in defaults and per-source write flags.
 * Image and video permissions default to true when unset, but video also needs a Vimeo add-in id.
 */
package app.article.config

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import app.article.context.ChannelContext
import app.article.context.ScreenContext
import app.json.getJsonAt
import app.media.dispatcher
import app.article2.Source
import kotlinx.coroutines.withContext

class ReporterConfiguration(
    private val context: ScreenContext
) {

    companion object {
        //Global cached version of the config
        val cachedConfig = MutableLiveData<Map<String, Any?>?>(null)
    }

    /**
     * Fetched and cast on first access, then reused for this instance's lifetime.
     */
    private val reporter = lazy { context.layoutState.getConfig(
        context, "reporter"
    ).cast<Map<String, Any?>>() }

    fun getRawConfig(): Map<String, Any?>? {
        return reporter.value
    }

    suspend fun hasWritableSources(): Boolean {
        return withContext(dispatcher(Dispatchers)) {
            // Only channel screens have sources to check; other screens answer false without a
            // query.
            if (context !is ChannelContext) {
                return@withContext false
            }
            val sources = context.database.sourceDao().getRecordsByKeys(
                context.channel.id,
                "platform_channel",
                "reporter"
            )
            // An empty source list yields false.
            sources.any { !isReadOnlySource(it) }
        }
    }

    fun canUserAddImage() : Boolean {
        return getRawConfig()?.getJsonAt("userCanAddImage")?.asType(Boolean::class.javaObjectType, true) ?: true
    }

    fun canUserAddVideo() : Boolean {
        return (getRawConfig()?.getJsonAt("userCanAddVideo")?.asType(Boolean::class.javaObjectType, true) ?: true)
                && getVimeoAddInId() != null
    }

    fun getVimeoAddInId(): String? {
        return getRawConfig()?.getJsonAt("vimeoUploadAddInId")?.asType(String::class.java, false)
            //Fall back to the default Vimeo add-in if no specific one is provided
            ?: cachedConfig.value?.getJsonAt("addinDefaults")?.asType(Map::class.java, true)
            ?.getJsonAt("vimeo")?.asType(Double::class.javaObjectType, true)?.toInt()?.toString()
    }

    /**
     * A source is read-only when its id, as a key under sources, maps to an object whose write is
     * false; a missing write flag counts as writable, and a non-numeric key throws.
     */
    fun isReadOnlySource(source: Source): Boolean =
        (cachedConfig.value?.getJsonAt("sources")?.asType(Map::class.java, true)?.mapNotNull { entry ->
            if ((entry.value as? Map<*, *>)?.getJsonAt("write")?.asBoolean() == false) {
                entry.key as String
            } else {
                null
            }
        } ?: emptyList()).any { key ->
            key.toLong() == source.id
        }
}
