/*
 * Shows plugin pages in a WebView whose loads are driven by assigning the params property: the
 * setter decides whether to load, picks request headers from an access token or a device id, and
 * may switch to a custom user agent. The init block sets up JavaScript, DOM storage, zoom, dark
 * rendering and an offline cache mode once, when the view is built. setWebController takes the
 * WebView clients and a pending-URL live event from a PluginViewModel and observes that event
 * until the controller is replaced or the view leaves its window. setRefresh reloads the current
 * params by briefly raising the refreshing flag around a re-assignment.
 */
package com.renmetix.androidcore.engine.plugin

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.Observer
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.plugin2.InlinePluginParams
import app.plugin2.PluginViewModel
import app.plugin2.WebViewUrlObserver
import app.network.sha256ed
import app.media.SingleLiveEvent
import app.ui.AppUtils

class PluginWebView constructor(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {
    /**
     * True only while setRefresh re-assigns params, so the setter loads even though the params are
     * unchanged.
     */
    var refreshing = false
    /**
     * Becomes true after the first setRefresh call, so that first call never reloads.
     */
    var refreshed = false
    // Set from the params' refreshOnFocus; forces the next params to be loaded
    var needsReload = false

    /**
     * Kept so the observer can be removed from the previous controller's event or when the view is
     * detached.
     */
    private var urlLiveData: SingleLiveEvent<String>? = null

    private val urlObserver: Observer<String> = WebViewUrlObserver(this)

    var params: InlinePluginParams? = null
        set(params) {
            // Only load the plugin params if they changed, a refresh is running or a reload is needed.
            if (refreshing || params != field || needsReload) {
                // Null params are stored without loading anything, so the current page stays on
                // screen.
                if (params != null) {
                    // Taken from the incoming params, so a refreshOnFocus plugin makes the next
                    // assignment load even when the params are equal.
                    needsReload = params.refreshOnFocus

                    // A page is already showing: keep it unless refreshing, reloading or the access token changed
                    if (url != null && url != params.url && !refreshing && !needsReload
                        && params.accessToken == field?.accessToken
                    ) {
                        field = params
                        return
                    }
                    // When the flag is false, the user agent string set earlier is left as it is.
                    if (params.useCustomUserAgent) {
                        settings.userAgentString = customUserAgentString
                    }

                    // An access token takes precedence over the device id; sendUdid with a null
                    // udid yields no headers, so the URL loads without extra headers.
                    val headers = when {
                        params.accessToken != null -> mapOf("x-iz-auth-token-user" to params.accessToken!!)

                        // Send the device id and its salted hash as headers
                        params.sendUdid -> params.udid?.let {
                            mapOf(
                                "udid" to it,
                                "didu" to "${it}UDID_SALT_PLACEHOLDER".sha256ed
                            )
                        }

                        else -> null
                    }

                    if (headers == null) {
                        loadUrl(params.url)
                    } else {
                        loadUrl(params.url, headers)
                    }
                }
                field = params
            }
        }

    /**
     * Segments joined by "/", ending with the container label, or "popup" when params or its
     * container is null.
     */
    private val customUserAgentString: String
        get() = listOf(
            "Vendor:ExampleVendor",
            "Platform:android",
            "Device:phone",
            "OS Version: ${Build.VERSION.SDK_INT}",
            "Device Model: ${Build.MANUFACTURER} - ${Build.MODEL}",
            "CV:3.1.1",
            "Browser:ChromeWebView",
            "Container:" + (params?.container?.label ?: "popup")
        ).joinToString("/")

    init {

        settings.run {

            javaScriptEnabled = true
            domStorageEnabled = true

            builtInZoomControls = true
            displayZoomControls = false

            setSupportMultipleWindows(true)

            // In night mode, render the web content dark
            if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                // Uses the androidx force-dark API when the WebView supports it, and limits
                // darkening to the page's own dark theme when a strategy can be set; otherwise it
                // falls back to the framework setting, which exists from API 29.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_ON)
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        WebSettingsCompat.setForceDarkStrategy(this, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        forceDark = WebSettings.FORCE_DARK_ON
                    }
                }
            }

            // Checked once at construction; the cache mode does not change if connectivity returns
            // later.
            if (!AppUtils.isNetworkConnected(context)) {
                // Offline: prefer cached content, even if expired.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
        }
    }

    /**
     * Call this to attach the controller's clients; any page loaded earlier used whatever clients
     * were set at that time.
     */
    fun setWebController(controller: PluginViewModel) {
        webViewClient = controller.pluginUrlMap
        webChromeClient = controller.lazySession.value
        // observeForever needs explicit removal, so the old subscription is dropped before
        // switching, and calling this twice does not leave the view observing two controllers.
        urlLiveData?.removeObserver(urlObserver)
        urlLiveData = controller.pendingUrl
        urlLiveData?.observeForever(urlObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // No observer is added back when the view is attached again; setWebController must be
        // called again to resume URL updates.
        urlLiveData?.removeObserver(urlObserver)
    }

    /**
     * Example: the first call only sets refreshed; a second call sets refreshing, re-assigns the
     * same params so the setter passes its change check and skips the keep-page branch, then
     * clears refreshing.
     */
    fun setRefresh(any: Any?) {
        if (refreshed) {
            refreshing = true
            params?.let { params = it }
            refreshing = false
        }
        refreshed = true
    }
}
