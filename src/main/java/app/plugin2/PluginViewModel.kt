package app.plugin2

import android.webkit.WebResourceResponse
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.article.context.ScreenContext
import app.core.AppComponent
import app.json.getJsonAt
import app.media.SingleLiveEvent
import app.ui.AppUtils

/**
 * The web content of a plugin or of a plain web page, as a PluginWebView shows it: the params it
 * loads ([pluginParams], rebuilt whenever the user's access token changes, so the page follows the
 * session), the clients it runs with ([pluginUrlMap], [lazySession]) and the addresses it is told
 * to open ([pendingUrl]: an app-scheme link the page opened comes back to the app for this web
 * view). A plugin tab (through [PluginHandler]) and a plugin insert cell build one.
 *
 * Without a plugin the page is the "url" argument, loaded without the access token; with
 * "sendUdid" the device id goes with it.
 */
open class PluginViewModel(
    val context: ScreenContext,
    val args: Map<String, Any?>?,
    val plugin: Plugin?,
    val containerType: ContainerType?
) {
    private val app: AppComponent get() = context.rootContext.platform.app

    /** True while the page waits for a new access token (the server answered 498). */
    @JvmField
    val isLoading = MutableLiveData(false)

    /** Addresses to load into the web view, handed back to the app by an app-scheme link. */
    @JvmField
    val pendingUrl = SingleLiveEvent<String>()

    @JvmField
    internal val pluginUrlMap = PluginWebViewClient(app) { response -> onHttpError(response) }

    @JvmField
    val lazySession: Lazy<PluginWebChromeClient> = lazy { PluginWebChromeClient(app) }

    /** The params the web view loads; null while there is no page to show. */
    @JvmField
    val pluginParams: LiveData<InlinePluginParams?> = app.accessTokenRepository.tokenLiveData.map { token ->
        AppUtils.postOrSetValue(isLoading, false)
        buildParams(token)
    }

    private val pendingWebViewUrls = Observer<Map<String, String>?> { urls ->
        val id = pluginUrlMap.webViewId ?: return@Observer
        val url = urls?.get(id) ?: return@Observer
        AppUtils.postOrSetValue(app.appModel.pendingWebViewParams, urls - id)
        pendingUrl.emit(url)
    }

    init {
        app.appModel.pendingWebViewParams.observeForever(pendingWebViewUrls)
    }

    /** Stops following the app's pending addresses; the owner calls it once it is discarded. */
    fun release() {
        app.appModel.pendingWebViewParams.removeObserver(pendingWebViewUrls)
    }

    private fun buildParams(token: String?): InlinePluginParams? {
        val refreshOnFocus = args?.getJsonAt("refreshOnFocus")?.asBoolean ?: false
        if (plugin != null) {
            return InlinePluginParams(
                url = plugin.buildUrl(false, app.platformParamsInjector, null).toString(),
                accessToken = token,
                useCustomUserAgent = plugin.useCustomUserAgent,
                container = containerType,
                refreshOnFocus = refreshOnFocus,
                allowTokenRefresh = plugin.allowTokenRefresh
            )
        }
        val url = args?.getJsonAt("url")?.asString ?: return null
        return InlinePluginParams(
            url = url,
            accessToken = null,
            useCustomUserAgent = args.getJsonAt("useCustomUserAgent").asBoolean ?: false,
            container = containerType,
            sendUdid = args.getJsonAt("sendUdid").asBoolean ?: false,
            udid = app.platformParams.deviceId,
            refreshOnFocus = refreshOnFocus
        )
    }

    /**
     * 498 means the access token expired: a plugin that allows it gets the token refreshed (the
     * new token reloads the page); the page shows as loading until then.
     */
    private fun onHttpError(response: WebResourceResponse) {
        if (response.statusCode == 498) {
            if (plugin?.allowTokenRefresh == true) {
                context.networkClient.refreshToken()
            }
            AppUtils.postOrSetValue(isLoading, true)
        }
    }
}
