/*
 * A vertical RecyclerView that shows TableItem rows through a binding adapter built from
 * TableSectionAdapterConfig, which receives this view. Rows are separated by an empty gap rather
 * than a drawn line. The items property reads and replaces the adapter's list.
 */
package com.renmetix.androidcore.engine.table

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.DiffBindingAdapter
import app.settings.table.TableItem
import app.settings.table.TableSectionAdapterConfig
import app.ui.AppUtils

class TableSectionView @JvmOverloads constructor(
      context: Context,
      attrs: AttributeSet?
) : RecyclerView(context, attrs, DEFAULT_STYLE) {

   private val itemAdapter: DiffBindingAdapter<TableItem, ViewDataBinding> =
         AppUtils.buildBindingAdapter(TableSectionAdapterConfig(this))

   init {
      // Set the layout manager
      layoutManager = LinearLayoutManager(context)

      // Set the adapter for binding
      adapter = itemAdapter

      // Create a divider from a transparent drawable
      val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
      // The bitmap is 1 px wide and AppUtils.dpToPx(this, 2) tall. DividerItemDecoration uses the
      // drawable's height as the space between rows, so items are spaced apart with nothing
      // visible drawn.
      val dividerDrawable = ColorDrawable(0).toBitmap(1, AppUtils.dpToPx(this, 2))
      divider.setDrawable(BitmapDrawable(resources, dividerDrawable))
      addItemDecoration(divider)
   }

   /**
    * No copy is kept here: the getter returns the adapter's currentList, and the setter hands the
    * new list to submitList.
    */
   var items: List<TableItem>
      get() = itemAdapter.currentList
      set(value) = itemAdapter.submitList(value)

   companion object {
      const val DEFAULT_STYLE = 0
   }
}
