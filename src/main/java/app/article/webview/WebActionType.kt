/*
 * Web action kinds, each paired with its string value in value.
 */
package app.article.webview

internal enum class WebActionType(@JvmField val value: String) {
  PRINT("print"),

  MEDIA_ITEM_CLICKED("mediaItemClicked"),

  OPEN_IMAGE_URL("openImageUrl"),

  NATIVE_ACTION("nativeAction");

  companion object
}
