/*
 * Reacts to formatted editor text: a non-null spannable focuses the editor, queues the cursor move
 * and posts a FocusEditorCommand, while null clears the focus.
 */
package com.renmetix.androidcore.content.comments

import android.text.Spannable
import androidx.lifecycle.Observer
import app.ui.binding.GridScreenBinding2
import app.client.core.events.FocusEditorCommand
import app.comments.MoveCursorToEnd

class FocusSpannableObserver (private val binding: GridScreenBinding2,
                              private val fragment: CommentsFragment): Observer<Spannable?> {
    override fun onChanged(spannable: Spannable?) {
        if (null != spannable) {
            binding.mentions.apply {
                requestFocus()
                // Posted so that MoveCursorToEnd runs later from the view's message queue rather
                // than inside this callback.
                post(MoveCursorToEnd(binding, spannable))
            }
            fragment.viewModel.context.coreLiveData.postCommand(
                FocusEditorCommand(
                    binding.mentions
                )
            )
        } else {
            binding.mentions.clearFocus()
        }
    }
}
