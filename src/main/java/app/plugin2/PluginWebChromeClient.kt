/*
 * Intercepts new-window requests from a plugin WebView by asking it for the focused link's href.
 * When that href parses as an HTTP URL, it is passed to core navigation's external URL handler on
 * a background coroutine. The default result is still returned.
 */
package app.plugin2

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.core.AppComponent
import app.media.dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class PluginWebChromeClient(
    val appComponents: AppComponent
) : WebChromeClient() {
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, userGesture: Boolean, resultMsg: Message?): Boolean {
        val new = view?.handler?.obtainMessage()
        // The WebView fills this message's data bundle, under the url key, with the link's href.
        view?.requestFocusNodeHref(new)
        val url = new?.data?.getString("url")?.toHttpUrlOrNull()
        if (url != null) {
            GlobalScope.launch {
                withContext(Dispatchers.IO.dispatcher()) {
                    appComponents.coreNavigation.onContentFragment { navigation, view -> navigation.handleSelectOnExternalUrl(url, view) }
                }
            }
        }
        return super.onCreateWindow(view, isDialog, userGesture, resultMsg)
    }
}
