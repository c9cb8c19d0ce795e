/*
 * Custom URL schemes, each keeping its scheme prefix in scheme.
 */
package app.article.webview

internal enum class UrlScheme(@JvmField val scheme: String) {
  CACHED_IMAGE_SCHEME("o4c-cached-image"),
  CACHED_FILE_SCHEME("o4c-cached-file"),
  SHOW_IMAGE_SCHEME("o4c-show-image"),
  ICON_SCHEME("o4c-icon"),
  HTML_RESOURCE("o4c-html-resource"),
  EXTERNAL_URL_SCHEME("o4c-external-link"),
  ADD_TOKEN_PARAMS("o4c-add-token-params"),
  LOCAL_CONTENT_URI("o4c-local-content-uri"),
  ACTION("o4c-action");

  companion object {
    fun buildHtmlResourceUrl(name: String) = "${HTML_RESOURCE.scheme}://?name=$name"
  }
}
