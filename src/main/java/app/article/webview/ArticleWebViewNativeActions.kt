@file:JvmName("ArticleWebViewNativeActionsKt")

package app.article.webview

import app.article.context.ArticleContext
import app.json.getJsonAt
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The answer to a native action the article page posts through the bridge
 * (`{"actionId": …, "method": …, "request": {…}}`); the page gets it back through
 * handleActionResponse (PerformNativeActionJob). [JsMethod] names the action:
 * - localize: `request.text` through the project's translations (the text itself when it has none);
 * - getPollHtml: the poll `request.formId` as its voting form or its results (PollHtmlBuilder);
 * - submitPollAnswer: votes `request.answerId` in poll `request.formId`; answers nothing;
 * - getRelatedArticlesHtml: the related-articles carousel of this article.
 * An unknown method answers nothing.
 */
internal suspend fun ArticleContext.resolveActionText(params: Map<String, Any>): String? {
    val method = params.getJsonAt("method").asString()
    return when (JsMethod.values().find { it.value == method }) {
        JsMethod.LOCALIZE ->
            params.getJsonAt("request.text").asString()?.let { layoutOptions.resolveText(it) }
        // The builder (a coroutine body) never suspends: it gives the HTML or null at once.
        JsMethod.GET_POLL_HTML -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            PollHtmlBuilder(params, this, null).invoke(null, continuation)
        } as String?
        JsMethod.SUBMIT_POLL_ANSWER -> {
            submitPollAnswer(this, params)
            null
        }
        JsMethod.GET_RELATED_ARTICLES_HTML -> getRelatedArticlesHtml(this)
        null -> null
    }
}
