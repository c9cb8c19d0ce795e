package app.plugin2

import android.webkit.WebView
import androidx.lifecycle.Observer

/**
 * Loads each URL handed to a web view's controller (a link that came back to the app for this
 * web view) into that web view.
 */
class WebViewUrlObserver(private val webView: WebView) : Observer<String> {
    override fun onChanged(value: String) {
        webView.loadUrl(value)
    }
}
