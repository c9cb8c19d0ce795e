/*
 * Resolves the text for a native action from its params and reports it to the page. It calls
 * handleActionResponse with the method name and a JSON payload, on the Main dispatcher.
 */
package app.article.webview

import app.article.context.ArticleContext
import app.json.JsonSerializer
import com.renmetix.androidcore.engine.article.ArticleWebView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.AppUtils.toJsonMap

internal suspend fun ArticleContext.performNativeActionJob(
  params: Map<String, Any>,
  webView: ArticleWebView,
  method: String
) {
  // On failure the page receives a null response; cancellation is passed on.
  runCatching {
    val result = resolveActionText(params)
    // A null result is interpolated as the JavaScript literal null. Otherwise the payload is a map
    // with the single key htmlString.
    val json = result?.let { toJsonMap(mapOf("htmlString" to result)) }
    // Serialized as a JSON string, so quotes are escaped. For example, the method print appears as
    // "print" inside the script.
    val methodLiteral = JsonSerializer.moshi.adapter(String::class.java).toJson(method)
    withContext(Dispatchers.Main) {
      webView.evaluateJavascript("handleActionResponse($methodLiteral, $json)", null)
    }
  }.onFailure { e ->
    if (e is CancellationException) throw e
    val methodLiteral = JsonSerializer.moshi.adapter(String::class.java).toJson(method)
    withContext(Dispatchers.Main) {
      webView.evaluateJavascript("handleActionResponse($methodLiteral, null)", null)
    }
  }
}
