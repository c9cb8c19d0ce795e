/*
 * Turns a stored agenda item into a calendar insert intent and passes it to the activity actions
 * to launch. The result is null if the article is missing, is not an agenda item, or has no start
 * date, and Unit once the intent is handed off.
 */
package app.content.navigation

import android.content.Intent
import android.provider.CalendarContract
import app.article.context.AgendaItemContext
import app.article.context.ArticleContext
import app.media.nullIfEmpty
import app.media.truncate

suspend fun ContentNavigation.exportAgendaItemToCalendar(eventId: Long): Unit? {
    val event = database.articleDao.findArticleById(eventId) ?: return null
    return ArticleContext.createFromArticle(event, rootContext).let { article ->
        if (article !is AgendaItemContext) return null
        val startDate = article.startDate ?: return null
        val shareIntent = Intent(Intent.ACTION_INSERT)
        shareIntent.data = CalendarContract.Events.CONTENT_URI
        shareIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.time)
        article.endDate?.let { shareIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it.time) }
        // The all-day extra is only added when true, so a timed event carries no all-day flag at
        // all.
        if (article.isAllDayEvent) shareIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
        shareIntent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, article.eventTimeZone.id)
        article.summary?.let { shareIntent.putExtra(CalendarContract.Events.TITLE, it) }
        // Speaker text, intro and description each lose outer whitespace and have line breaks
        // turned into spaces. Null parts are dropped and the rest joined by newlines, then cut
        // with truncate(320). The description extra is skipped when nullIfEmpty returns null, as
        // when all three parts are null.
        listOfNotNull(article.speakerText?.trim()?.replace('\n', ' '), article.article.intro?.trim()?.replace('\n', ' '), article.article.descr?.trim()?.replace('\n', ' ')).joinToString("\n").truncate(320).nullIfEmpty()?.let { shareIntent.putExtra(CalendarContract.Events.DESCRIPTION, it) }
        article.locationText?.let { shareIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
        activityActions.execute(StartActivityAction(shareIntent))
        Unit
    }
}
