/*
 * Maps each app type to a string value and an optional icon; toIconType only delegates to
 * toMenuSection, so both always give the same result, and NORMAL gives null.
 */
package app.config

import app.ui.style.IconType

enum class AppType(val value: String) {
    NORMAL("normal"),
    AGENDA("agenda"),
    REPORTER("reporter"),
    PEOPLE_FINDER("obvavex"),
    EVENT("event"),
    TICKET("ticket");

    companion object { }

    fun toIconType(): IconType? = toMenuSection()

    fun toMenuSection(): IconType? {
        return when (this) {
            NORMAL -> null
            AGENDA -> IconType.CALENDAR
            REPORTER -> IconType.SOCIAL_WALL
            PEOPLE_FINDER -> IconType.OBVAVEX
            EVENT -> IconType.CALENDAR
            TICKET -> IconType.MORE
        }
    }
}
