package app.media

import android.text.SpannableString

// More Kotlin forms of StringUtilsKt's helpers (beside StringForms.kt), for the notification texts.

/** Makes the first case-sensitive match of string bold; no match leaves the text as it is. */
fun SpannableString.boldSubstring(string: String) = StringUtilsKt.boldSubstring(this, string)

/** truncate in call form: truncate(text, 128). */
fun truncate(s: String, max: Int, trailing: String = "..."): String = StringUtilsKt.truncate(s, max, trailing, 0)
