/*
 * Shows paged cells like PagedGridView, defaulting to the REVERSED_LINEAR layout type; each layout
 * change of the view is handed to a ReverseLayoutListener.
 */
package com.renmetix.androidcore.grid

import android.content.Context
import android.util.AttributeSet
import app.grid.LayoutType
import app.core.grid.ReverseLayoutListener

class ReversePagedRowsView(context: Context, attrs: AttributeSet?) : PagedGridView(context, attrs) {

    override val defaultLayoutType get() = LayoutType.REVERSED_LINEAR

    init {
        setHasFixedSize(true)
        addOnLayoutChangeListener(ReverseLayoutListener(this))
    }
}
