/*
 * Configures a WebView for plugin content: it reports HTTP errors through the callback, discards a
 * crashed WebView, and redirects some links into the app's navigation. App-scheme links have their
 * embedded address tagged with a fresh id kept in webViewId. Links to universal-link domains are
 * handed over untagged. Navigation runs in a coroutine, while the callback returns at once.
 */
package app.plugin2

import kotlinx.coroutines.Dispatchers
import android.util.Log
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.alert.AlertParams
import app.alert.AlertPresenter
import app.core.AppComponent
import app.core.AppConstants
import app.media.dispatcher
import app.ui.AppUtils
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PluginWebViewClient(
    private val appComponents: AppComponent,
    private val onErrorCallback: (WebResourceResponse) -> Unit
) : WebViewClient() {
    /**
     * Null until the first app-scheme redirect, then replaced by each later one.
     */
    internal var webViewId: String? = null

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        if (errorResponse != null) {
            Log.e("PluginWebViewClient", "HttpError: ${errorResponse.statusCode}")
            // Only non-null responses reach the callback, but the superclass call runs every time.
            onErrorCallback(errorResponse)
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        Log.e("WebViewClient", "Error loading html - Render Process Gone")
        // A WebView whose renderer has died cannot be reused, so it is detached from its parent
        // and destroyed.
        view?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        // The alert appears only when both the remote config and its localization are non-null.
        appComponents.appModel.getRemoteConfig()?.createLocalization()?.let {
            appComponents.alerts.showAlertDialog(
                AlertParams.unknownError(it)
            )
        }

        // Returning true marks the crash as handled, so the app process is not killed with the
        // renderer.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        // App scheme links carry the target address in the "url" query parameter
        if (scheme != null && AppConstants.APP_SCHEMES.firstOrNull()?.contains(scheme) == true) {
            request.url.getQueryParameter("url")?.let {
                AppUtils.toHttpUrlOrNull(it)?.let { url ->
                    webViewId = UUID.randomUUID().toString()
                    // setQueryParameter replaces any webview_id the embedded address already
                    // carried.
                    val updatedUrl = url.newBuilder().setQueryParameter("webview_id", webViewId).build()
                    GlobalScope.launch {
                        withContext(dispatcher(Dispatchers)) {
                            appComponents.coreNavigation.onContentFragment { coreNavigation, view ->
                                coreNavigation.handleSelectOnExternalUrl(
                                    updatedUrl,
                                    view,
                                    indicateLoading = true
                                )
                            }
                        }
                    }
                    return true
                }
            }
        }

        // An app-scheme link without a valid "url" parameter also ends up here.
        val requestUrl = AppUtils.toHttpUrlOrNull(request.url.toString())
        // The host must exactly equal a listed domain, so subdomains do not match.
        if (requestUrl != null && AppConstants.APP_UNIVERSAL_LINK_DOMAINS.contains(requestUrl.host)) {
            GlobalScope.launch {
                withContext(dispatcher(Dispatchers)) {
                    appComponents.coreNavigation.onContentFragment { coreNavigation, view ->
                        coreNavigation.handleSelectOnExternalUrl(requestUrl, view)
                    }
                }
            }
            return true
        }
        // Returning false lets the WebView load the URL itself.
        return false
    }
}
