/*
 * Calendar field keys, each paired with its string name in value.
 */
package app.article.webview

enum class CalendarField(@JvmField val value: String) {
  START("start"),

  END("end"),

  LOCATION("location"),

  EVENT_DATE("eventDate");

  companion object
}
