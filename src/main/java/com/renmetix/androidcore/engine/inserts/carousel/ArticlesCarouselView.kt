/*
 * Shows article cells as a horizontal carousel that snaps to one item at a time, draws a page
 * indicator and auto-scrolls. Init installs the layout manager, adapter, snap helper and
 * indicator, and the style setter later hides or restyles the indicator. The auto-scroll runnable
 * is posted after a 7.5 second delay on attach. It is reposted on every touch event and when focus
 * is lost, and cancelled on detach and when focus is gained.
 */
package com.renmetix.androidcore.engine.inserts.carousel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppUtils
import app.cards.carousel.CarouselAdapterConfigurer
import app.cards.carousel.CarouselAutoScroller
import app.cards.carousel.CarouselIndicatorDecoration
import app.cards.carousel.CarouselStyle
import app.ui.style.StyleKey
import app.feed.cell.ArticleCell
import androidx.recyclerview.widget.PagerSnapHelper

/**
 * A horizontal, snapping RecyclerView that shows articles as a carousel with a page indicator.
 */
internal class ArticlesCarouselView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

    companion object {}

    private val articleAdapter =
            AppUtils.buildBindingAdapter<ArticleCell, ViewDataBinding>(CarouselAdapterConfigurer.INSTANCE)
    @JvmField val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val snapHelper = PagerSnapHelper()
    private val pageIndicator = CarouselIndicatorDecoration(resources)
    private val autoScrollRunnable = CarouselAutoScroller(this)

    var style: CarouselStyle? = null
        set(value) {
            field = value
            value?.run {
                // resolveBoolean can yield null, and only an explicit true hides the indicator, so
                // null or false keeps it shown.
                val shouldHidePage = resolveBoolean(StyleKey.HIDE_PAGE_CONTROL)
                if (shouldHidePage == true) {
                    removeItemDecoration(pageIndicator)
                } else {
                    // Init already adds the indicator, and hiding removes it, so this check
                    // re-adds it only when it is absent and never adds it twice.
                    if (!(0 until itemDecorationCount).any { getItemDecorationAt(it) == pageIndicator }) {
                        addItemDecoration(pageIndicator)
                    }
                    pageIndicator.applyStyle(this)
                }
            }
        }

    var articles: List<ArticleCell>
        get() = this.articleAdapter.currentList
        set(value) = this.articleAdapter.submitList(value)

    init {
        setLayoutManager(this@ArticlesCarouselView.layoutManager)
        this.adapter = this@ArticlesCarouselView.articleAdapter
        this.snapHelper.attachToRecyclerView(this)
        this.addItemDecoration(pageIndicator)

    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach posts one delayed run, and the removal in onDetachedFromWindow keeps
        // repeated attach cycles from stacking runs.
        this.startAutoScroll()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.removeCallbacks(autoScrollRunnable)
    }

    public override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Cancelling first means a focused carousel does not auto-scroll. Losing focus starts a
        // full new delay instead of queuing a second run.
        this.removeCallbacks(autoScrollRunnable)

        if(!gainFocus) {
            this.startAutoScroll()
        }
    }

    // Auto-scroll delay in milliseconds
    fun startAutoScroll(): Boolean = this.postDelayed(
            this.autoScrollRunnable,
            7500L
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every touch event, moves included, cancels and reposts the runnable, so auto-scroll
        // fires only 7500 ms after the last event. For example, a 3 second drag pushes it to 10.5
        // seconds after the drag began.
        this.removeCallbacks(autoScrollRunnable)
        this.startAutoScroll()

        return super.onTouchEvent(event)
    }
}
