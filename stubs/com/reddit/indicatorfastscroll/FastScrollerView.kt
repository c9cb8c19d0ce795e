// Stand-in for com.reddit.indicatorfastscroll (indicator-fast-scroll, not served on Maven Central): a
// vertical column of section indicators (letters) beside a RecyclerView. The indicators are read from the
// adapter's positions with the function given to setupWithRecyclerView (the first position of each
// indicator is kept); touching or dragging over an indicator tells the callbacks and, unless
// useDefaultScroller is off, scrolls the list to that position.
package com.reddit.indicatorfastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FastScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ItemIndicatorSelectedCallback {
        fun onItemIndicatorSelected(indicator: FastScrollItemIndicator, indicatorCenterY: Int, itemPosition: Int)
    }

    val itemIndicatorSelectedCallbacks: MutableList<ItemIndicatorSelectedCallback> = ArrayList()

    /** Called with true when a finger goes down on the indicators and with false when it leaves. */
    var onItemIndicatorTouched: ((Boolean) -> Unit)? = null

    var useDefaultScroller = true

    var textColor: ColorStateList? = null
        set(value) {
            field = value
            for (i in 0 until childCount) (getChildAt(i) as? TextView)?.let { view -> value?.let { view.setTextColor(it) } }
        }

    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private var getItemIndicator: ((Int) -> FastScrollItemIndicator?)? = null
    private var showIndicator: ((FastScrollItemIndicator, Int, Int) -> Boolean)? = null
    private val indicatorsWithPositions = ArrayList<Pair<FastScrollItemIndicator, Int>>()
    private var lastSelected: FastScrollItemIndicator? = null

    val itemIndicators: List<FastScrollItemIndicator> get() = indicatorsWithPositions.map { it.first }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = postUpdate()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = postUpdate()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = postUpdate()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = postUpdate()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = postUpdate()
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    fun setupWithRecyclerView(
        recyclerView: RecyclerView,
        getItemIndicator: (Int) -> FastScrollItemIndicator?,
        showIndicator: ((FastScrollItemIndicator, Int, Int) -> Boolean)? = null,
        useDefaultScroller: Boolean = true
    ) {
        check(this.recyclerView == null) { "Only set this view's RecyclerView once!" }
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        this.showIndicator = showIndicator
        this.useDefaultScroller = useDefaultScroller
        // The adapter may be set (or replaced) after this call: follow it on every layout.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> followAdapter() }
        followAdapter()
        updateItemIndicators()
    }

    private fun followAdapter() {
        val current = recyclerView?.adapter
        if (current !== adapter) {
            adapter?.unregisterAdapterDataObserver(dataObserver)
            adapter = current
            current?.registerAdapterDataObserver(dataObserver)
            postUpdate()
        }
    }

    private fun postUpdate() {
        post { updateItemIndicators() }
    }

    private fun updateItemIndicators() {
        val count = adapter?.itemCount ?: 0
        val getter = getItemIndicator ?: return
        val found = ArrayList<Pair<FastScrollItemIndicator, Int>>()
        val seen = HashSet<FastScrollItemIndicator>()
        for (position in 0 until count) {
            val indicator = getter(position) ?: continue
            if (seen.add(indicator)) found.add(indicator to position)
        }
        val shown = showIndicator?.let { show -> found.filterIndexed { index, (indicator, _) -> show(indicator, index, found.size) } } ?: found
        if (shown == indicatorsWithPositions) return
        indicatorsWithPositions.clear()
        indicatorsWithPositions.addAll(shown)
        removeAllViews()
        for ((indicator, _) in indicatorsWithPositions) {
            val view = TextView(context)
            view.gravity = Gravity.CENTER
            view.text = (indicator as? FastScrollItemIndicator.Text)?.text ?: ""
            if (indicator is FastScrollItemIndicator.Icon) view.setCompoundDrawablesWithIntrinsicBounds(0, indicator.iconRes, 0, 0)
            textColor?.let { view.setTextColor(it) }
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun selectAt(y: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (y < child.top || y >= child.bottom) continue
            val (indicator, position) = indicatorsWithPositions.getOrNull(i) ?: return
            if (indicator == lastSelected) return
            lastSelected = indicator
            if (useDefaultScroller) {
                val layoutManager = recyclerView?.layoutManager
                if (layoutManager is LinearLayoutManager) layoutManager.scrollToPositionWithOffset(position, 0)
                else recyclerView?.scrollToPosition(position)
            }
            val centerY = child.top + child.height / 2
            itemIndicatorSelectedCallbacks.toList().forEach { it.onItemIndicatorSelected(indicator, centerY, position) }
            return
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    isPressed = true
                    onItemIndicatorTouched?.invoke(true)
                }
                selectAt(event.y.toInt())
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                lastSelected = null
                onItemIndicatorTouched?.invoke(false)
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
