/*
 * Starts a drag for each emitted view. A null view is ignored, and a view that is not a grid child
 * is logged instead of crashing.
 */
package com.renmetix.androidcore.content.index.channelorder

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.ui.binding.GridBinding

class ChannelOrderObserver(val binding: GridBinding, val fragment: ChannelOrderFragment) : Observer<View?> {
	override fun onChanged(t: View?) {
		t ?: return
		try {
			val viewHolder = binding.grid.getChildViewHolder(t)
			fragment.itemTouchHelper.startDrag(viewHolder)
		} catch (th: Throwable) {
			Log.e("ChannelOrder", "Failed to get viewHolder for selected view")
		}
	}
}
