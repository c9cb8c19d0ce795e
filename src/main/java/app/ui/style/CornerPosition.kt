/*
 * Maps each screen corner to a lowercase label and an Android gravity that ORs one vertical and
 * one horizontal flag.
 */
package app.ui.style

import android.view.Gravity

enum class CornerPosition(val label: String, val gravity: Int) {
    TOP_LEFT("topleft", Gravity.TOP or Gravity.LEFT),
    TOP_RIGHT("topright", Gravity.TOP or Gravity.RIGHT),
    BOTTOM_LEFT("bottomleft", Gravity.BOTTOM or Gravity.LEFT),
    BOTTOM_RIGHT("bottomright", Gravity.BOTTOM or Gravity.RIGHT);

    companion object
}
