/*
 * On the first comment list emitted, schedules a single scroll to the view model's selected
 * position after 500 ms.
 */
package com.renmetix.androidcore.content.comments

import androidx.lifecycle.Observer
import app.ui.binding.GridScreenBinding2
import app.comments.ScrollToPosition
import app.grid.CellItem

class ScrollToPositionObserver (private val fragment: CommentsFragment,
                                private val binding: GridScreenBinding2): Observer<List<CellItem>?> {
    override fun onChanged(items: List<CellItem>?) {
        // The flag lives on the fragment, so later lists never scroll, even when no position was
        // selected.
        if(!fragment.scrollDone) {
            fragment.scrollDone = true

            fragment.viewModel.selectedPosition?.let { pos ->
                with(binding) {
                    gridView.postDelayed(ScrollToPosition(this, pos), 500)
                }
            }
        }
    }
}
