/*
 * Turns a count into badge text: null for null, zero or negatives, and capped at 99.
 */
package app.article.context

import androidx.arch.core.util.Function

class BadgeCountFormatter : Function<Int?, String?> {
	override fun apply(input: Int?): String? {
		return input?.takeIf { it > 0 }?.let { count ->
			return (if (count > 99) 99 else count).toString()
		}
	}
}
