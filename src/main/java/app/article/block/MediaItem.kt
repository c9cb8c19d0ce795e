/*
 * Turns a JSON array of media objects into typed block objects, choosing each block class from the
 * object's "type" string via MediaType.fromValue. Parsing degrades item by item. A JSON failure
 * yields an empty list, and an item with no type, an unknown type, or missing required fields is
 * logged and skipped while the rest are kept. MediaItem itself wraps the raw map and derives id,
 * mime type and the featured and local flags from it. buildUrl gives each URL-backed block its
 * address, optionally tagged with the article id.
 */
package app.article.block

import android.net.Uri
import android.util.Log
import app.article.context.ArticleContext
import app.engine.inserts.forms.FormType
import app.json.JsonSerializer
import app.json.getJsonAt as jsonAt
import app.json.mapType
import com.squareup.moshi.Types

/** any image, video or gallery */
open class MediaItem(
    /** the raw media data */
    @JvmField val data: Map<String, Any?>,
    val type: MediaType
) {
    /**
     * Both fields are computed once at construction from the raw map, while the flags below are
     * recomputed on every access.
     */
    @JvmField val id: Int? = data.jsonAt("id").asInteger()
    @JvmField val mimeType: String? = data.jsonAt("mimeType").asString

    /**
     * The base defaults for these three methods are null; because they are open, subclasses may
     * return real values.
     */
    open fun getThumbnailUrl(): String? = null

    open fun getLinkUrl(articleContext: ArticleContext): String? = null

    open fun getLinkText(articleContext: ArticleContext): String? = null

    /**
     * The value is checked as a boolean, then as an integer, then as a string. For example, 1 or
     * "1" gives true, while "0", 2 or a missing key gives false.
     */
    val isFeatured: Boolean get() {
        val raw = data.jsonAt("featured")
        raw.asBoolean?.let { return it }
        raw.asInteger()?.let { return it == 1 }
        raw.asString?.let { return it == "1" }

        return false
    }

    val isLocal: Boolean get() {
        // A missing or non-boolean value counts as not local.
        return data.jsonAt("isLocal").asBoolean ?: false
    }

    companion object {
        /**
         * This is a static entry point for Java callers and behaves exactly like parseMediaList.
         */
        @JvmStatic
        fun parse(mediaJson: String, articleId: Long): List<MediaItem> = parseMediaList(mediaJson, articleId)

        fun parseMediaList(mediaJson: String, articleId: Long): List<MediaItem> {
            // Any throwable from creating the adapter or reading the JSON is logged and turned
            // into null, so malformed input returns an empty list instead of throwing.
            val mediaList: List<Map<String, Any?>>? = try {
                val moshi = JsonSerializer.moshi
                val adapter = moshi.adapter<List<Map<String, Any?>>>(
                    Types.newParameterizedType(List::class.java, mapType)
                )
                // fromJson can also return null, for example for the literal JSON null, and that
                // case also ends as an empty list.
                adapter.fromJson(mediaJson)
            } catch (t: Throwable) {
                Log.w("Intrinsics", "Error caught", t)
                null
            }
            if (mediaList == null) return emptyList()

            // mapNotNull keeps every item whose branch produced a block and silently discards each
            // null, so one bad entry never removes its neighbours.
            return mediaList.mapNotNull { mediaData ->
                val rawMediaType = mediaData.jsonAt("type").asString
                if (rawMediaType == null) {
                    Log.w("Media", "❌ This mediaItem does not have a type:\n$mediaData")
                    return@mapNotNull null
                }

                // fromValue has already logged an unknown string, so such an item is logged twice.
                val mediaType = MediaType.fromValue(rawMediaType)
                if (mediaType == null) {
                    Log.w("Media", "❌ Found unsupported mediaItem type: '$rawMediaType'")
                    return@mapNotNull null
                }

                // The when is exhaustive over MediaType, so adding a new constant makes this fail
                // to compile until a branch is added.
                when (mediaType) {
                    MediaType.IMAGE -> ImageBlock.create(mediaData, mediaType, articleId)
                    MediaType.GALLERY -> {
                        // Gallery entries are always built as IMAGE. Entries that
                        // ImageBlock.create rejects are dropped, so three entries with one
                        // rejected give a two-image gallery, and a gallery left with no images is
                        // dropped entirely.
                        val images = mediaData.jsonAt("gallery")
                            .asList<Map<String, Any?>>(mapType)
                            .mapNotNull { ImageBlock.create(it, MediaType.IMAGE, articleId) }
                        return@mapNotNull if (images.isEmpty()) null
                            else GalleryBlock(images, mediaData, mediaType)
                    }
                    MediaType.VIDEO,
                    MediaType.MP4A -> {
                        // Video branches call buildUrl without an article id, so their URLs never
                        // get the o4c_art parameter.
                        val url = buildUrl(mediaData) ?: return@mapNotNull null
                        VideoBlock2(url, mediaData, mediaType, articleId)
                    }
                    MediaType.YOUTUBE_VIDEO,
                    MediaType.FACEBOOK_VIDEO,
                    MediaType.VIMEO_VIDEO,
                    MediaType.QUADIA_VIDEO,
                    MediaType.WISTA_VIDEO,
                    MediaType.QUMU_VIDEO,
                    MediaType.VIXY_VIDEO,
                    MediaType.OFFICE_365_VIDEO -> {
                        val url = buildUrl(mediaData) ?: return@mapNotNull null
                        VideoBlock(url, mediaData, mediaType, articleId)
                    }
                    MediaType.BRIGHT_COVE_VIDEO -> {
                        val url = buildUrl(mediaData) ?: return@mapNotNull null
                        BrightcoveBlock(url, mediaData, mediaType, articleId)
                    }
                    MediaType.AUDIO -> {
                        // Audio, PDF and file branches pass the article id, so their non-local
                        // URLs end with o4c_art.
                        val url = buildUrl(mediaData, articleId) ?: return@mapNotNull null
                        AudioBlock(url, mediaData, mediaType, articleId)
                    }
                    MediaType.SOUNDCLOUD -> {
                        val url = buildUrl(mediaData) ?: return@mapNotNull null
                        IframeBlock(url, mediaData, mediaType)
                    }
                    // Tweet, widget, audio-list and HTML blocks need no URL and are built directly
                    // from the raw map.
                    MediaType.EMBEDDED_TWEET -> TwitterEmbedBlock(mediaData, mediaType)
                    MediaType.PDF -> {
                        val url = buildUrl(mediaData, articleId) ?: return@mapNotNull null
                        PdfBlock(url, mediaData, mediaType)
                    }
                    MediaType.FILE_ATTACHMENT -> {
                        val url = buildUrl(mediaData, articleId) ?: return@mapNotNull null
                        DocumentBlock(url, mediaData, mediaType)
                    }
                    MediaType.WIDGET -> WidgetBlock(mediaData, mediaType)
                    MediaType.MS_STREAM_VIDEO -> {
                        val url = buildUrl(mediaData) ?: return@mapNotNull null
                        MssVideoBlock(url, mediaData, mediaType, articleId)
                    }
                    MediaType.ADDIN_VIMEO -> {
                        val url = buildUrl(mediaData) ?: return@mapNotNull null
                        SoundcloudMedia(url, mediaData, mediaType, articleId)
                    }
                    MediaType.AUDIO_LIST -> FormMedia(mediaData, mediaType)
                    MediaType.FORM -> {
                        // The id is read as a double and truncated by toInt, so 12.0 and 12.9 both
                        // become 12.
                        val formId = mediaData.jsonAt("formId").asDouble?.toInt() ?: return@mapNotNull null
                        // Only the first three FormType constants in declaration order are
                        // compared by label. A missing type or a label outside those three drops
                        // the item.
                        val formType = mediaData.jsonAt("formType").asString
                            ?.let { rawFormType ->
                                FormType.values()
                                    .take(3)
                                    .find { it.label == rawFormType }
                            }
                            ?: return@mapNotNull null
                        FormBlock(formId, formType, mediaData, mediaType)
                    }
                    MediaType.HTML -> HtmlBlock(mediaData, mediaType)
                    MediaType.LINK -> {
                        val url = buildUrl(mediaData) ?: return@mapNotNull null
                        MediaLinkBlock(url, mediaData, mediaType)
                    }
                }
            }
        }

        /** Takes `url` or else `link`; unless the media is local, appends `urlParams` and the article id. */
        fun buildUrl(data: Map<String, Any?>, articleId: Long? = null): String? {
            // url wins over link. If neither yields a string, the result is null and the caller
            // drops the item.
            val baseUrl = data.jsonAt("url").asString
                ?: data.jsonAt("link").asString
                ?: return null

            // A missing urlParams map adds nothing, and only the article id, if given, is
            // appended.
            val urlParams = data.jsonAt("urlParams").cast<Map<String, Any>>()
            val isLocal = data.jsonAt("isLocal").cast<Boolean>() ?: false

            // Local media is returned exactly as stored, with no parameters and no article id.
            return if (isLocal) baseUrl else {
                Uri.parse(baseUrl)
                    .buildUpon()
                    .apply {
                        // Parameters are appended in the map's iteration order and encoded by
                        // appendQueryParameter. For example, "media/v" with {"a":"1"} and article
                        // 42 becomes "media/v?a=1&o4c_art=42".
                        urlParams?.forEach { (name, value) ->
                            if (value !is String) {
                                // A non-String value cannot be added, so null is returned and the
                                // caller drops just this item.
                                Log.w("Media", "Value type ${value::class.java.simpleName} cannot be added to url parameter list")
                                // Because apply and forEach are inline, this returns null from
                                // buildUrl itself and discards any parameters already added.
                                return null
                            }

                            appendQueryParameter(name, value)
                        }

                        if (articleId != null) {
                            // The article id is appended after urlParams, so it is always the last
                            // query parameter.
                            appendQueryParameter("o4c_art", articleId.toString())
                        }
                    }
                    .build()
                    .toString()
            }
        }
    }
}
