package com.renmetix.androidcore.content.index

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.index.IndexAdapterConfigurer
import app.feed.cell.ArticleCell
import app.ui.AppUtils.buildBindingAdapter
import androidx.databinding.ViewDataBinding

/**
 * A custom list view with simplified initialization.
 *
 * @param context The context in which the list view is used.
 * @param set Attributes set from the containing layout.
 */
class NikosListView @JvmOverloads constructor(context: Context, set: AttributeSet?) :
        RecyclerView(context, set, 0) {
    /**
     * The articles to show in the list view.
     */
    var articles: List<ArticleCell>
        get() = adapter.currentList
        set(value) {
            adapter.submitList(value)
        }

    /**
     * This private property shadows RecyclerView's adapter, so code here sees the typed adapter
     * with submitList and currentList.
     */
    private val adapter = buildBindingAdapter<ArticleCell, ViewDataBinding> { IndexAdapterConfigurer.INSTANCE.invoke(it) }

    private val layoutManager = LinearLayoutManager(context, VERTICAL, false)
    /**
     * Runs after the initializers above, so adapter and layoutManager are already set.
     */
    init {
        setLayoutManager(layoutManager)

        setAdapter(adapter)
    }

    companion object {
    }
}
