/*
 * Shows paged cells like PagedGridView, defaulting to the ROWS layout type, with setHasFixedSize
 * enabled.
 */
package com.renmetix.androidcore.grid

import android.content.Context
import android.util.AttributeSet
import app.grid.LayoutType

class PagedRowsView(context: Context, attrs: AttributeSet?) : PagedGridView(context, attrs) {

    override val defaultLayoutType get() = LayoutType.ROWS

    init {
        setHasFixedSize(true)
    }
}
