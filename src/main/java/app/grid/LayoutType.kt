package app.grid

/**
 * `key` holds each layout type's string name.
 */
enum class LayoutType(val key: String) {
  COLUMNS("columns"),
  ROWS("rows"),
  REVERSED_LINEAR("reversedLinear"),
  CAROUSEL("carousel"),
  BRICKS("bricks"),
  BAR("bar"),
  CARDS("cards");

  /** [key] under the name CardItemBinding4 reads. */
  @JvmField val code: String = key

  companion object
}
