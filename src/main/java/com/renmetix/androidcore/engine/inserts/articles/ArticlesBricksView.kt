/*
 * Shows article cells in a vertical RecyclerView styled by a CarouselInsert. Init installs the
 * layout manager and binding adapter. Setting style then applies scrollbar visibility, a spacing
 * decoration and edge padding, and setting articles submits the list to the adapter.
 */
package com.renmetix.androidcore.engine.inserts.articles

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppUtils
import app.media.DiffBindingAdapter
import app.inserts.articles.CarouselInsert
import app.inserts.articles.RecyclerAdapterConfig
import app.ui.style.StyleKey
import app.feed.cell.ArticleCell
import app.grid.spacing.SpacingDecoration

internal class ArticlesBricksView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

    companion object {}

    private val articleAdapter: DiffBindingAdapter<ArticleCell, ViewDataBinding> =
            AppUtils.buildBindingAdapter(RecyclerAdapterConfig)
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    var style: CarouselInsert? = null
        set(value) {
            field = value
            // A null style only clears the field, so the previous scrollbar, decoration and
            // padding stay in place.
            value?.run {
                isVerticalScrollBarEnabled = this.isShowScrollIndicator
                setItemDecoration(SpacingDecoration(
                        AppUtils.dpToPx(this@ArticlesBricksView, verticalGap),
                        AppUtils.dpToPx(this@ArticlesBricksView, horizontalGap),
                        this)
                )
                // When edge padding is omitted, padding is not touched, so values set by an
                // earlier style remain.
                if(!shouldOmitEdgePaddingForSingleColumn()) {
                    // Bottom padding uses the BOTTOM_EDGE_PADDING style value when it resolves and
                    // falls back to edgePadding when it is null. The other three sides use their
                    // own fields, and every value is converted from dp to pixels.
                    setPadding(
                            AppUtils.dpToPx(this@ArticlesBricksView, leftEdgePadding),
                            AppUtils.dpToPx(this@ArticlesBricksView, topEdgePadding),
                            AppUtils.dpToPx(this@ArticlesBricksView, rightEdgePadding),
                            AppUtils.dpToPx(
                                    this@ArticlesBricksView,
                                    resolveFloat(StyleKey.BOTTOM_EDGE_PADDING) ?: edgePadding
                            )
                    )
                }
            }
        }

    /**
     * Reads and writes go straight to the adapter's list, and the view keeps no copy of its own.
     */
    var articles: List<ArticleCell>
        get() = this.articleAdapter.currentList
        set(value) = this.articleAdapter.submitList(value)

    private fun setItemDecoration(itemDecoration: ItemDecoration) {
        (0 until itemDecorationCount).forEach { removeItemDecorationAt(it) }
        addItemDecoration(itemDecoration)
    }

    init {
        // Kotlin runs init after the property initializers above it, so layoutManager and
        // articleAdapter already exist here.
        setLayoutManager(this@ArticlesBricksView.layoutManager)
        this.adapter = this@ArticlesBricksView.articleAdapter
    }

}
