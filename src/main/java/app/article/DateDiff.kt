package app.article

import android.text.format.DateUtils
import java.util.Date
import kotlin.math.abs

/** True when [other] lies less than 24 hours from this date, either way. */
fun Date.diffIsLessThanADay(other: Date): Boolean = abs(other.time - time) < DateUtils.DAY_IN_MILLIS
