/*
 * A vertical RecyclerView that lists TableSection entries, each bound through SectionRowBinding,
 * using an adapter built from the shared AdapterConfigurator.INSTANCE. Unlike TableSectionView, it
 * adds no divider between rows.
 */
package com.renmetix.androidcore.engine.table

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.DiffBindingAdapter
import app.settings.table.AdapterConfigurator
import app.settings.table.TableSection
import app.ui.AppUtils
import app.ui.binding.SectionRowBinding

class TableView @JvmOverloads constructor(
      context: Context,
      attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

   private val sectionAdapter: DiffBindingAdapter<TableSection, SectionRowBinding> =
         AppUtils.buildBindingAdapter(AdapterConfigurator.INSTANCE)

   init {
      // Set the layout manager
      layoutManager = LinearLayoutManager(context)

      // Set the adapter for binding
      adapter = sectionAdapter
   }

   /**
    * Reading returns the adapter's currentList; assigning passes the list to submitList.
    */
   var sections: List<TableSection>
      get() = sectionAdapter.currentList
      set(value) = sectionAdapter.submitList(value)
}
