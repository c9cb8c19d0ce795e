/*
 * Shows a plain, unpaged list of CellItem through a binding adapter that AppUtils builds from an
 * AdapterConfigurer, with cells reading and submitting that adapter's list.
 */
package com.renmetix.androidcore.grid

import android.content.Context
import android.util.AttributeSet
import app.grid.AdapterConfigurer
import app.grid.CellItem
import app.grid.StyledRecyclerView
import app.ui.AppUtils
import androidx.recyclerview.widget.SimpleItemAnimator

class StandardGridView(context: Context, attrs: AttributeSet?) : StyledRecyclerView(context, attrs, 0) {

    private val cellAdapter = AppUtils.buildBindingAdapter(AdapterConfigurer(this))

    /**
     * Without change animations, an item whose contents changed is rebound in place instead of
     * being cross-faded.
     */
    init {
        adapter = cellAdapter
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    var cells: List<CellItem>?
        get() = cellAdapter.currentList
        set(cells) {
            cellAdapter.submitList(cells)
        }
}
