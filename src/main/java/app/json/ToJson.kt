package app.json

/** This string as a JSON string literal, quoted and escaped, e.g. dark gives "dark". */
fun String.toJson(): String = JsonSerializer.toJson(this)
