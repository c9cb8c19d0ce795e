/*
 * Pairs each calendar action type with its string identifier in value.
 */
package app.article.webview

enum class CalendarActionType(val value: String) {
  ADD_AGENDA_ITEM_TO_CALENDAR("addAgendaItemToCalendar")

  ;

  companion object
}
