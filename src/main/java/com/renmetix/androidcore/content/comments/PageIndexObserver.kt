package com.renmetix.androidcore.content.comments

import androidx.lifecycle.Observer
import app.article.context.CommentContext
import app.ui.binding.GridScreenBinding2

/**
 * Flags the grid for a pending update when the comment count grows. It scrolls to the end only
 * when replying.
 */
class PageIndexObserver(
    private val fragment: CommentsFragment,
    private val binding: GridScreenBinding2): Observer<Int> {

    override fun onChanged(value: Int) {
        val viewModel = fragment.viewModel

        viewModel.apply {
            // Decide from the cached comment count whether the grid has to be updated
            val lastCommentCount = commentCountCache
            // With cache 5, a count of 7 updates and 5 or 3 does not; the cache follows the new
            // value either way. With an edited context the cache stays null, so every count
            // updates.
            val updatePageIndex = if (lastCommentCount != null)
                if (value > lastCommentCount) {
                    commentCountCache = value

                    // More comments than before, so update
                    true
                } else {
                    commentCountCache = value
                    false
                }
            else if (context is CommentContext && context.edited) {
                // Edited comment context, so update
                true
            } else {
                // First count, only remember it
                commentCountCache = value
                false
            }

            if (updatePageIndex) {
                binding.gridView.scheduleUpdate(viewModel.isReply)
            }
        }
    }
}
