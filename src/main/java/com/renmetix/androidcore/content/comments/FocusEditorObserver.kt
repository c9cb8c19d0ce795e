/*
 * Moves focus to the comment editor and posts a FocusEditorCommand carrying that editor each time
 * an event arrives.
 */
package com.renmetix.androidcore.content.comments

import androidx.lifecycle.Observer
import app.ui.binding.GridScreenBinding2
import app.client.core.events.FocusEditorCommand

class FocusEditorObserver (private val binding: GridScreenBinding2,
                           private val fragment: CommentsFragment): Observer<Any?> {
    /**
     * Any value, including null, triggers this, and the value itself is never read.
     */
    override fun onChanged(obj: Any?) {
        binding.mentions.requestFocus()
        fragment.viewModel.context.coreLiveData.postCommand(
            FocusEditorCommand(
                binding.mentions
            )
        )
    }
}
