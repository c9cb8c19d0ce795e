package com.renmetix.androidcore.engine.article

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import app.article.context.ArticleContext
import app.article.webview.ArticleServicesFactory
import app.article.webview.ArticleWebViewClient
import app.article.webview.ScriptMessageHandler
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference

/**
 * WebView that renders article HTML, exposes a "bridge" object to page JavaScript and shares
 * horizontal swipes with the enclosing article pager.
 */
class ArticleWebView : WebView {

    private val articleWebViewClient: ArticleWebViewClient

    var articleContext: ArticleContext? = null
        set(value) {
            field = value
            if (null != value) {
                // The client only holds the article context weakly, so it can be collected while
                // this view is still alive.
                articleWebViewClient.articleRef = WeakReference(value)
            } else {
                // Clears the existing weak reference rather than replacing it, so the client sees
                // an empty reference instead of a stale context.
                articleWebViewClient.articleRef?.clear()
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        // Set the client.
        articleWebViewClient = ArticleWebViewClient(context, context.cacheDir)
        webViewClient = articleWebViewClient

        // Enable JavaScript + local storage.
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        // Set the JavaScript bridge.
        addJavascriptInterface(jsBridgeMessageHandler, "bridge")
    }

    /**
     * Created on first use, which is the bridge registration in the constructor; one handler per
     * view.
     */
    private val jsBridgeHandlerLazy: Lazy<ScriptMessageHandler> = lazy(ArticleServicesFactory(context, this))
    private val jsBridgeMessageHandler: ScriptMessageHandler
        get() = jsBridgeHandlerLazy.value

    /** Get's the parent [ViewPager2], which is used to pagination through articles for a single magazine.
     * It is assumed the view pager has a tag of "articleDetailViewPager".
     * @return the view or null if the view could not be found.
     */
    private fun getParentMagazineViewPager(): ViewPager2? {
        var view: View? = parent as? View
        while (view != null) {
            val viewTag = view.tag
            // Only a ViewPager2 with this exact tag qualifies; any other pager up the tree is
            // skipped.
            if (view is ViewPager2 && viewTag == "articleDetailViewPager") {
                return view
            }
            view = view.parent as? View
        }

        return null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops page media once the view leaves the window.
        evaluateJavascript("stopAllPlayers();", null)
        Glide.get(context).clearMemory()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Stop the pager from swiping while the web view is being touched.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Pager swiping stays disabled from here until onOverScrolled reports a horizontal
                // clamp; nothing else turns it back on.
                getParentMagazineViewPager()?.isUserInputEnabled = false
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // Hand swiping back to the pager once the content hits its horizontal edge.
        if (clampedX) {
            getParentMagazineViewPager()?.isUserInputEnabled = true
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * Set the page's html.
     * @param html the html to render.
     */
    fun setHtml(html: String?) {
        html?.let {
            // Base64 keeps characters such as '#' and '%' in the HTML from being read as URL
            // syntax by loadData. A null html loads nothing and leaves the current page.
            val encodedHtml = Base64.encodeToString(it.toByteArray(), Base64.NO_PADDING)
            loadData(encodedHtml, "text/html; charset=utf-8", "base64")
        }
    }

}
