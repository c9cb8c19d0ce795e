/*
 * Describes a web plugin and builds it from remote configuration or from a bare URL. fromData
 * chooses the path: a parsable url leads to fromUrl, otherwise id and entryPoint lead to
 * fromEntryPoint. fromEntryPoint logs a warning and returns null when the plugin, entry point or
 * link is missing. buildUrl later adds query parameters to the plugin URL.
 */
package app.plugin2

import android.util.Log
import app.core.AppConstants
import app.content.navigation.getFeatureConfig
import app.json.getJsonAt
import app.network.PlatformRequestRewriter
import app.network.normalize
import app.remoteconfig.RemoteConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

data class Plugin(
    val uniqueIdentifier: String,
    val url: HttpUrl,
    val columnSpan: Int,
    val preferAsPopup: Boolean,
    val heightRatio: Float?,
    val maxHeightRatio: Float?,
    val browserType: BrowserType,
    val useCustomUserAgent: Boolean,
    val allowTokenRefresh: Boolean
) {

    /**
     * Starts from the given url or the plugin's own, appends redirect and app_scheme, then passes
     * the result to the rewriter's platform params for further parameters.
     */
    fun buildUrl(redirect: Boolean = false, paramsInjector: PlatformRequestRewriter, url: HttpUrl? = null): HttpUrl {
        return (url ?: this.url).newBuilder().apply {
            // The value is inverted: buildUrl(redirect = true) sends redirect=false, and the
            // default sends redirect=true.
            addQueryParameter("redirect", (!redirect).toString())
            // joinToString uses its default ", " separator, so several schemes share one parameter
            // value.
            addQueryParameter("app_scheme", AppConstants.APP_SCHEMES.joinToString())
        }.build().let { paramsInjector.platformParams.addUrlParams(it) }
    }

    companion object PluginFactory {

        fun fromEntryPoint(
            pluginId: String,
            entryPointId: String,
            remoteConfig: RemoteConfig,
            browserType: BrowserType?
        ): Plugin? {

            val pluginData = remoteConfig.pluginsData?.get(pluginId)

            if (pluginData == null) {
                Log.w("Plugins", "Plugin with id '${pluginId}' not found...")
                return null
            }

            // The entry point is looked up by the dotted path entryPoints.<id> inside the plugin's
            // data.
            val entryPointData = pluginData.getJsonAt("entryPoints.$entryPointId").cast<Map<String, Any?>>()

            if (entryPointData == null) {
                Log.w("Plugins", "Plugin entry point with id '${entryPointId}' not found..., pluginData: $pluginData")
                return null
            }

            // Precedence is the caller argument, then the entry point's code, then the feature
            // config default, then EMBEDDED. An unknown code falls through to the next source.
            val entryPointBrowserType = browserType
                ?: entryPointData.getJsonAt("browserType").cast<String>()?.let { browserTypeCode -> BrowserType.values().firstOrNull { it.code == browserTypeCode } }
                ?: remoteConfig.getFeatureConfig().defaultPluginBrowserType?.let { browserTypeCode -> BrowserType.values().firstOrNull { it.code == browserTypeCode } }
                ?: BrowserType.EMBEDDED

            val link = entryPointData.getJsonAt("url").cast<String>()?.toHttpUrlOrNull()
            if (link == null) {
                Log.w("Plugins", "link not found for entry point with id '${entryPointId}'...")
                return null
            }
            // The identifier joins both ids with a comma, for example "news,main", before
            // normalizing. span wins over columnSpan, and 1 is used when neither is an integer.
            // useCustomUserAgent defaults to true. allowTokenRefresh is read from the plugin
            // level, not the entry point.
            return Plugin(
                listOf(pluginId, entryPointId).joinToString(",").normalize(),
                link,
                entryPointData.getJsonAt("span").asInteger() ?: entryPointData.getJsonAt("columnSpan").asInteger() ?: 1,
                entryPointData.getJsonAt("popup").cast<Boolean>() ?: false,
                entryPointData.getJsonAt("heightRatio").asFloat(),
                entryPointData.getJsonAt("maxHeightRatio").asFloat(),
                entryPointBrowserType,
                entryPointData.getJsonAt("useCustomUserAgent").cast<Boolean>() ?: true,
                pluginData.getJsonAt("allowTokenRefresh").cast<Boolean>() ?: false
            )
        }

        fun fromData(data: Map<String, Any?>, remoteConfig: RemoteConfig, browserType: BrowserType?): Plugin? {
            // A url that is missing or does not parse as an HTTP URL falls back to the id lookup.
            // A missing id or entryPoint returns null.
            val url = data.getJsonAt("url").cast<String>(false)?.toHttpUrlOrNull()
            return when {
                url != null -> fromUrl(url, remoteConfig, data = data)
                else -> {
                    val pluginId = data.getJsonAt("id").cast<String>() ?: return null
                    val entryPoint = data.getJsonAt("entryPoint").cast<String>() ?: return null
                    fromEntryPoint(pluginId, entryPoint, remoteConfig, browserType)
                }
            }
        }

        /**
         * Always returns a plugin. data can only override preferAsPopup, heightRatio, columnSpan
         * and browserType, whose defaults are true, 2, 1 and the fallback chain. A browserType in
         * data outranks the argument, which is the reverse of fromEntryPoint.
         */
        fun fromUrl(url: HttpUrl, remoteConfig: RemoteConfig, browserType: BrowserType? = null, data: Map<String, Any?>? = null): Plugin {
            return Plugin(
                uniqueIdentifier = listOf("url", url.toString()).joinToString(",").normalize(),
                url = url,
                preferAsPopup = data?.getJsonAt("preferAsPopup")?.cast<Boolean>(false) ?: true,
                heightRatio = data?.getJsonAt("heightRatio")?.cast<Float>(false) ?: 2F,
                columnSpan = data?.getJsonAt("columnSpan")?.asInteger() ?: 1,
                browserType = data?.getJsonAt("browserType")
                    ?.cast<String>(false)
                    ?.let { browserTypeCode -> BrowserType.values().firstOrNull { it.code == browserTypeCode } }
                    ?: browserType
                    ?: remoteConfig.getFeatureConfig().defaultPluginBrowserType?.let { browserTypeCode -> BrowserType.values().firstOrNull { it.code == browserTypeCode } }
                    ?: BrowserType.EMBEDDED,
                useCustomUserAgent = true,
                maxHeightRatio = null,
                allowTokenRefresh = false
            )
        }

    }

}
