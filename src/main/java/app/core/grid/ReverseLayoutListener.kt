package app.core.grid

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a bottom-anchored (reversed) list on its newest items when the view gets shorter, e.g.
 * when the keyboard opens: the content is scrolled up by the height the view lost.
 */
class ReverseLayoutListener(private val list: RecyclerView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val lost = oldBottom - bottom
        if (lost > 0) {
            list.post { list.scrollBy(0, lost) }
        }
    }
}
