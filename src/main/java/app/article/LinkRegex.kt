package app.article

import android.util.Patterns

/**
 * Finds web links (http(s) addresses and bare domains) in text, as Android's own link detection
 * does (Patterns.WEB_URL).
 */
val linkRegex: Regex = Patterns.WEB_URL.toRegex()
