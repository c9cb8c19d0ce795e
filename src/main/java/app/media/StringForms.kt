package app.media

import java.util.Date

// The Kotlin forms of StringUtilsKt's helpers, for the Kotlin callers.

/** An empty string counts as null. */
@JvmName("nullIfEmptyOf")
fun String?.nullIfEmpty(): String? = StringUtilsKt.nullIfEmpty(this)

fun nullIfEmpty(s: String?): String? = StringUtilsKt.nullIfEmpty(s)

val String?.nullIfEmpty: String?
    @JvmName("getNullIfEmpty") get() = StringUtilsKt.nullIfEmpty(this)

/** Parses with StringUtilsKt's date format; null (and a log line) when it does not parse. */
fun String.toDate(): Date? = StringUtilsKt.toDate(this)

/** Cuts to max characters and appends trailing when the text is max characters or longer. */
fun String.truncate(max: Int, trailing: String = "..."): String = StringUtilsKt.truncate(this, max, trailing, 0)
