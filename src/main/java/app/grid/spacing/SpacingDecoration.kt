/*
 * Sets the offsets around each RecyclerView item so that lists and grids get even gaps. The column
 * index and count come from a staggered or plain grid layout manager, and any other manager counts
 * as one column. The row comes from the adapter position. Horizontal layouts take their outer edge
 * padding from the style on the first and last rows. Vertical layouts use half-gaps, so
 * neighbouring items add up to the full spacing.
 */
package app.grid.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.AppUtils

/**
 * spacing is applied along the scroll axis and edgeSpacing across it. The default spanCount of 0
 * turns off every single-column branch below.
 */
class SpacingDecoration(
    private val spacing: Int,
    private val edgeSpacing: Int,
    private val style: EmptyStateLayout,
    private val spanCount: Int = 0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val layoutManager = parent.layoutManager

        val columnIndexAndCount: Pair<Int, Int> =
            if (layoutManager is StaggeredGridLayoutManager) {
                val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                Pair(lp.spanIndex, layoutManager.spanCount)
            } else if (layoutManager is GridLayoutManager) {
                val lp = view.layoutParams as GridLayoutManager.LayoutParams
                Pair(lp.spanIndex, layoutManager.spanCount)
            } else {
                Pair(0, 1)
            }
        val columnIndex = columnIndexAndCount.first
        val columnCount = columnIndexAndCount.second

        val totalItemCount = state.itemCount
        // A view without an adapter position returns -1, and -1 / columnCount truncates to 0, so
        // such a view is treated as the first row.
        val index = parent.getChildAdapterPosition(view)
        // This uses the constructor's spanCount, not the layout manager's. For example, 10 items
        // in 3 columns gives (10 + 2) / 3 = 4 rows.
        val rowCount = if (spanCount == 1) totalItemCount else (totalItemCount + columnCount - 1) / columnCount
        // With 3 columns, index 7 lands in row 7 / 3 = 2.
        val rowIndex = index / columnCount

        val left: Int
        val top: Int
        val right: Int
        val bottom: Int

        if (layoutManager?.canScrollHorizontally() == true) {
            // Horizontal scrolling: rows run along the x axis, columns along the y axis.
            left =
                if (rowIndex == 0) {
                    if (style.isOmitEdgePadding()) {
                        AppUtils.dpToPx(view, style.getLeftEdgePadding())
                    } else {
                        0
                    }
                } else {
                    spacing / 2
                }
            top =
                edgeSpacing / (if (columnIndex == 0) 1 else 2)
            right =
                if (rowIndex == rowCount - 1) {
                    if (style.isOmitEdgePadding()) {
                        AppUtils.dpToPx(view, style.getRightEdgePadding())
                    } else {
                        0
                    }
                } else {
                    spacing / 2
                }
            bottom =
                edgeSpacing / (if (columnIndex == columnCount - 1) 1 else 2)
        } else {
            top = if (rowIndex == 0) {
                // A view tagged "omitEdgePadding", or a single-column list whose style omits edge
                // padding, loses its outer top gap.
                if (view.tag == "omitEdgePadding" || (spanCount == 1 && style.shouldOmitEdgePaddingForSingleColumn())) {
                    0
                } else {
                    spacing / 2
                }
            } else {
                spacing / 2
            }
            // The first row always keeps its bottom spacing, even when it is also the last row.
            bottom = if (rowIndex != 0 && rowIndex == rowCount - 1) {
                if (view.tag == "omitEdgePadding" || (spanCount == 1 && style.shouldOmitEdgePaddingForSingleColumn())) {
                    0
                } else {
                    spacing / 2
                }
            } else {
                spacing / 2
            }
            // In a single-column list the style's dp paddings become the horizontal insets. In a
            // grid, every column gets edgeSpacing / 2 on both sides, outer columns included.
            left = if (view.tag == "omitEdgePadding" || (spanCount == 1 && style.shouldOmitEdgePaddingForSingleColumn())) {
                0
            } else if (spanCount == 1) {
                AppUtils.dpToPx(view, style.getLeftEdgePadding())
            } else {
                edgeSpacing / 2
            }
            right = if (view.tag == "omitEdgePadding" || (spanCount == 1 && style.shouldOmitEdgePaddingForSingleColumn())) {
                0
            } else if (spanCount == 1) {
                AppUtils.dpToPx(view, style.getRightEdgePadding())
            } else {
                edgeSpacing / 2
            }
        }
        // RecyclerView adds these four values around the item's laid-out bounds.
        outRect.set(left, top, right, bottom)
    }
}
