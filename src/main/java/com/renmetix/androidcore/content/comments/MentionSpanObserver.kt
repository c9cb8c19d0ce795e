/*
 * Applies mention events from the item cache to the comment editor. A user mention goes through
 * the editor's own insertMention. A URL link is found by a literal search of the current text, and
 * each occurrence gets a MentionSpan unless a cached meta entity already starts at that offset.
 * Null events do nothing.
 */
package com.renmetix.androidcore.content.comments

import android.text.Spanned
import android.util.Log
import androidx.lifecycle.Observer
import app.ui.binding.GridScreenBinding2
import app.chat.linkspan.UrlLink
import app.chat.linkspan.UserMentionLink
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable

class MentionSpanObserver (private val binding: GridScreenBinding2,
                           private val fragment: CommentsFragment): Observer<Mentionable?> {
    override fun onChanged(link: Mentionable?) {
        link?.let { mention ->
            val currentBinding = binding

            if (mention is UserMentionLink) {
                currentBinding.mentions.insertMention(mention)
            }
            else if (mention is UrlLink) {
                val viewModel = fragment.viewModel

                // skip matches where a mention already starts
                val mentions = viewModel.itemCache.getMetaEntities()
                val url = mention.url
                // The URL text is matched literally from the start of
                // the editor text.
                val matches = Regex.escape(url).toRegex().findAll(currentBinding.mentions.text, 0)
                matches.forEach { matchResult ->
                    try {
                        val from = matchResult.range.first
                        // range.last is inclusive, so one is added to get the exclusive end that
                        // setSpan expects; a 4-character URL found at offset 10 spans 10 to 14.
                        val toExclusive = matchResult.range.last + 1

                        val alreadyMentioned = mentions?.any { entity -> (entity.indices.first() == from) }
                        // A null entity list counts as no existing mention, so the span is still
                        // set.
                        if (null == alreadyMentioned || !alreadyMentioned) {
                            currentBinding.mentions.text.setSpan(
                                MentionSpan(mention, fragment.viewModel.itemCache.getMentionSpanConfig()),
                                from, toExclusive, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } catch (e: Throwable) {
                        Log.e("CommentsFragment", "Error creating url mention span", e)
                    }
                }
            }
        }
    }
}
