package com.renmetix.androidcore.grid

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import app.grid.CellItem
import app.grid.PagedGridBinder
import app.grid.PlaceholderLayoutResolver
import app.grid.ScrollToStartTask
import app.grid.StyledRecyclerView
import app.media.ContentDiffCallback
import app.media.DiffCallbacks
import app.media.ListBindingAdapter
import androidx.paging.PagedList
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Items are diffed with CellItem.isSameItem and areContentsSame, so a reassigned list only rebinds
 * cells that changed.
 */
open class PagedGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    StyledRecyclerView(context, attrs, defStyleAttr) {

    private val cellAdapter: ListBindingAdapter<CellItem, ViewDataBinding>
    protected var pendingUpdate = false
    private var scrollToEnd = false

    init {
        val callback = DiffCallbacks<CellItem, ViewDataBinding>()
        callback.bindAction = PagedGridBinder(this)
        callback.setItemIdProvider(PlaceholderLayoutResolver.INSTANCE)
        callback.itemsSameCheck = CellItem::isSameItem
        callback.contentsSameCheck = CellItem::areContentsSame
        cellAdapter = ListBindingAdapter(callback.bindAction, callback.itemIdProvider, ContentDiffCallback(callback) as DiffUtil.ItemCallback<CellItem>)
        adapter = cellAdapter
        val animator = itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
    }

    var cells: PagedList<CellItem>?
        get() {
            val differ = cellAdapter
            return differ.currentList
        }
        set(value) {
            // The flag is cleared by the first cells assignment after scheduleUpdate, so later
            // assignments leave the scroll position alone.
            if (pendingUpdate) {
                pendingUpdate = false
                // The scroll waits until the new list is in the adapter (its diff runs off the UI thread), and
                // posting then defers it until the current work on the UI thread has finished.
                cellAdapter.submitList(value) { post {
                    if (scrollToEnd) {
                        // With 10 cells this scrolls to index 9. A null list skips scrolling.
                        value?.let {
                            scrollToIndex(it.size - 1)
                        }
                    } else {
                        scrollToIndex(0)
                        // The start position is applied again 200 ms later through
                        // ScrollToStartTask.
                        postDelayed(ScrollToStartTask(this), 200L)
                    }
                } }
            } else {
                cellAdapter.submitList(value)
            }
        }

    // The next cells update scrolls to the end when scrollToEnd is set, otherwise to the start.
    fun scheduleUpdate(scrollToEnd: Boolean = false) {
        this.scrollToEnd = scrollToEnd
        pendingUpdate = true
    }

    /** Scrolls so that the cell at [index] sits at the start of the grid. */
    fun scrollToIndex(index: Int) {
        when (val manager = layoutManager) {
            is LinearLayoutManager -> manager.scrollToPositionWithOffset(index, 0)
            is StaggeredGridLayoutManager -> manager.scrollToPositionWithOffset(index, 0)
            else -> scrollToPosition(index)
        }
    }
}
