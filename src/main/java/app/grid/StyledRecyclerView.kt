/*
 * RecyclerView that lays out grid cells according to an EmptyStateLayout style. At construction it
 * picks a layout manager from defaultLayoutType. Later, on each measure where the width has
 * changed and a style is set, it switches among four lazily created layout managers, computes the
 * column count, replaces the spacing decoration and sets the background. bindItem sets each bound
 * view's full-span flag, edge-padding tag and binding variables. setAdapter wraps the adapter so
 * that items shown in the bar layout get their width and height swapped.
 */
package app.grid

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.grid.spacing.EmptyStateLayout
import app.grid.spacing.SpacingDecoration
import app.media.DelegatingAdapter
import app.ui.dpToPx
import kotlin.math.max
import kotlin.math.min

abstract class StyledRecyclerView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int
) :
  RecyclerView(context, attrs, defStyleAttr) {

  /**
   * Read in init during superclass construction, so an override must not depend on subclass
   * fields; only COLUMNS, ROWS and REVERSED_LINEAR get their own manager, and every other type
   * starts with the columns manager.
   */
  open val defaultLayoutType: LayoutType
    get() = LayoutType.COLUMNS

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  /**
   * Each manager is created on first use and kept, so identity checks against these instances in
   * onMeasure and setAdapter tell which layout is active.
   */
  val columnsLayoutManager: StaggeredGridLayoutManager by lazy { StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL) }
  val barLayoutManager: GridLayoutManager by lazy { GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false) }
  val gridLayoutManager: GridLayoutManager by lazy { GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false ) }
  /**
   * The list is reversed and stacked from the end, so the first item sits at the bottom.
   */
  val reversedLinearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context, VERTICAL, true).apply { stackFromEnd = true } }

  init {
    layoutManager = when (defaultLayoutType) {
      LayoutType.COLUMNS -> columnsLayoutManager
      LayoutType.ROWS -> gridLayoutManager
      LayoutType.REVERSED_LINEAR -> reversedLinearLayoutManager
      else -> columnsLayoutManager
    }
    scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
    // Turning clipping off lets items scroll through the padding area instead of being cut at it.
    clipToPadding = false
  }

  /**
   * This runs on every width change, so earlier decorations are removed first to keep successive
   * spacing decorations from stacking their gaps.
   */
  private fun setItemDecoration(decoration: ItemDecoration) {
    for (index in 0 until itemDecorationCount)
      removeItemDecorationAt(index)
    addItemDecoration(decoration)
  }

  override fun onMeasure(widthSpec: Int, heightSpec: Int) {
    super.onMeasure(widthSpec, heightSpec)
    // lastWidth changes only while a style is set, so the first measure after a style is assigned
    // applies it; a style change at an unchanged width is not applied until the width changes.
    if (measuredWidth != lastWidth) {
      style?.apply {
        lastWidth = measuredWidth
        when (layoutType) {
          LayoutType.COLUMNS -> {
            if (layoutManager != columnsLayoutManager) {
              layoutManager = columnsLayoutManager
            }
            isVerticalScrollBarEnabled = isShowScrollIndicator
            isHorizontalScrollBarEnabled = false

            val spans: Int = style?.run {
              if (measuredWidth > 0) {
                // The width left after both edge paddings is divided by the minimum column width
                // in whole pixels. For example, at density 3 a 1080 px width with 16 dp paddings
                // and a 160 dp minimum gives (1080 - 96) / 480 = 2, which is then capped by
                // maxColumns.
                val minColumnSize = (
                  - dpToPx(leftEdgePadding) - dpToPx(rightEdgePadding)
                  + measuredWidth
                ) / dpToPx(minColumnWidth)

                min(maxColumns, max(1, minColumnSize))
              } else {
                // An unmeasured view of zero width falls back to a single column.
                1
              }
            } ?: 1

            columnsLayoutManager.spanCount = spans

            // Full-width styles add no decoration here, so whatever decoration was there before
            // stays.
            if (!isFullWidth)
              setItemDecoration(SpacingDecoration(dpToPx(verticalGap), dpToPx(horizontalGap), style = this, spanCount = spans))
          }
          LayoutType.BAR -> {
            if (layoutManager != barLayoutManager) {
              layoutManager = barLayoutManager
            }
            // In a horizontal grid the spans are rows, so numberOfRows sets how many rows the bar
            // scrolls.
            barLayoutManager.spanCount = numberOfRows
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = isShowScrollIndicator
            setItemDecoration(SpacingDecoration(dpToPx(verticalGap), dpToPx(horizontalGap), style = this))
          }
          LayoutType.ROWS -> {
            if (layoutManager != gridLayoutManager) {
              layoutManager = gridLayoutManager
            }
            isVerticalScrollBarEnabled = isShowScrollIndicator
            isHorizontalScrollBarEnabled = false
            if (!isFullWidth)
              setItemDecoration(SpacingDecoration(dpToPx(verticalGap), dpToPx(horizontalGap), style = this))
          }
          LayoutType.REVERSED_LINEAR -> {
            if (layoutManager != reversedLinearLayoutManager) {
              layoutManager = reversedLinearLayoutManager
            }
            isVerticalScrollBarEnabled = isShowScrollIndicator
            if (!isFullWidth)
              setItemDecoration(SpacingDecoration(dpToPx(verticalGap), dpToPx(horizontalGap), style = this))
          }
          LayoutType.CAROUSEL,
          LayoutType.BRICKS -> {
            // These types only log a warning and leave the current layout manager in place.
            Log.w("Grid", "$layoutType layout is not supported yet")
          }
          LayoutType.CARDS -> Unit
        }
      }
      style?.let {
        setBackgroundColor(it.backgroundColor)
      }
    }
  }

  fun bindItem(binding: ViewDataBinding, item: CellItem) {
    binding.apply {
      if (root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
        val p = root.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // A view takes the full row when the item is clickable or needs more than one column at
        // the style's minimum column width.
        p.isFullSpan = item.isClickable || item.getSpanSizeFor(style?.minColumnWidth) > 1
        // The tag is changed only when a style is set and is not full width; otherwise it keeps
        // its earlier value.
        if (style?.isFullWidth == false) root.tag = if (item.getStyle().isOmitEdgePadding) "omitEdgePadding" else null
        // The params are assigned back so the changed span flag leads to a new layout request.
        root.layoutParams = p
      }
      // data binding variable ids of the item and its style
      setVariable(1, item)
      setVariable(6, item.getStyle())
    }
  }

  private var lastWidth: Int = 0
  /**
   * Assigning this does not remeasure by itself; it takes effect at the next measure with a new
   * width.
   */
  var style: EmptyStateLayout? = null

  companion object {
    const val DEFAULT_TYPE = 0
  }

  /**
   * The adapter is wrapped in a DelegatingAdapter. When the bar manager is active, each new
   * holder's width and height are swapped, so a MATCH_PARENT width with a WRAP_CONTENT height
   * becomes a WRAP_CONTENT width with a MATCH_PARENT height. Holders created before a later layout
   * switch keep their earlier params.
   */
  override fun setAdapter(adapter: Adapter<*>?) {
    if(adapter == null)
      super.setAdapter(null)
    else
      super.setAdapter(object : DelegatingAdapter(adapter as Adapter<ViewHolder>) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
          val vh = delegate.onCreateViewHolder(parent, viewType)
          if (layoutManager == barLayoutManager) {
            val itemView = vh.itemView
            val lp = itemView.layoutParams
            val width = lp.width
            lp.width = lp.height
            lp.height = width
            itemView.layoutParams = lp
          }
          return vh
        }
      })
  }
}
