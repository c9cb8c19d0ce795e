package app.engine

import android.text.format.DateUtils
import java.util.Date

/** The date relative to now, e.g. "5 minutes ago", as the notification center shows it. */
fun Date.formatDate(): String =
    DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
