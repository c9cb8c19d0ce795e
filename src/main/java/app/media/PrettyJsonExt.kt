package app.media

/** The JSON text reparsed and written with four-space indentation; malformed text throws. */
fun String.toPrettyJson(): String = StringUtilsKt.toPrettyJson(this)
