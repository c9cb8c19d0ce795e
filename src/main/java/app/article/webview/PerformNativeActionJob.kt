package app.article.webview

import app.article.context.ArticleContext
import app.json.JsonSerializer
import com.renmetix.androidcore.engine.article.ArticleWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.AppUtils.toJsonMap

internal suspend fun ArticleContext.performNativeActionJob(
  params: Map<String, Any>,
  webView: ArticleWebView,
  method: String
) {
  // Any failure is dropped; the page then gets no response.
  runCatching {
    val result = resolveActionText(params)
    // With no result, json is null and the script receives a literal null.
    val json = result?.let { toJsonMap(mapOf("htmlString" to result)) }
    // The method is encoded as a JSON string literal, so quotes in it are escaped inside the
    // script.
    val methodLiteral = JsonSerializer.moshi.adapter(String::class.java).toJson(method)
    // WebView methods must be called on the main thread.
    withContext(Dispatchers.Main) {
      webView.evaluateJavascript("handleActionResponse($methodLiteral, $json)", null)
    }
  }
}
