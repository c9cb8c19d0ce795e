/*
 * JavaScript method names, each paired with its string identifier in value.
 */
package app.article.webview

internal enum class JsMethod(val value: String) {
  LOCALIZE("localize"),

  GET_POLL_HTML("getPollHtml"),

  SUBMIT_POLL_ANSWER("submitPollAnswer"),

  GET_RELATED_ARTICLES_HTML("getRelatedArticlesHtml");

  companion object
}
