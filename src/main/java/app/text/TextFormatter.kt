package app.text

import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import app.article.linkRegex

/**
 * Turns a message text into what a message view shows (the outgoing message binding hands the quoted
 * text through the cell's formatter).
 */
fun interface TextFormatter {
    fun format(text: String): CharSequence

    companion object {
        /** Marks every web address in the text as a link. */
        @JvmField
        val LINKS = TextFormatter { text ->
            val spannable = SpannableString(text)
            linkRegex.findAll(text).forEach { match ->
                spannable.setSpan(URLSpan(match.value), match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable
        }
    }
}
