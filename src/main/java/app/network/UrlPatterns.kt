/*
 * Shared regexes for hashtags and mentions, plus a helper that finds web URLs using Android's
 * WEB_URL pattern.
 */
package app.network

import android.util.Patterns

class UrlPatterns {
    companion object {
        /**
         * A match includes the whitespace before the marker, and a lone marker with no following
         * characters still matches.
         */
        val hashtagPattern = Regex(
            "(?:^|\\s|$)#[\\p{L}0-9_]*",
            setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
        )

        val mentionPattern = Regex(
            "(?:^|\\s|$|[.])@[\\p{L}0-9_]*",
            setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
        )

        fun findWebUrls(string: String): Sequence<MatchResult> {
            return Patterns.WEB_URL.toRegex().findAll(string)
        }
    }
}
