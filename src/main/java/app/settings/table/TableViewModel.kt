package app.settings.table

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.article.context.PlatformContext
import app.i18n.Translator
import app.media.SingleLiveEvent
import app.ui.style.Theme

/**
 * Base for settings tables. It holds the title, the context and the main theme, and exposes
 * sections that subclasses fill, often from their constructors.
 */
open class TableViewModel(
    @JvmField val title: String?,
    @JvmField val context: PlatformContext
) {

    // The theme is read from the "main" entry of the remote config once, at construction.
    @JvmField
    val theme: Theme = Theme.loadTheme("main", context.remoteConfig)

    // The form table is built on the first getFormTable() call, not at construction.
    @JvmField
    val formTableLazy: Lazy<FormTable> = lazy { FormTable(context, null) }

    /** The context as the screen that hosts the table's rows, as the row bindings read it. */
    @JvmField
    val host: PlatformContext = context

    /** The context under its short name, as the sections and coroutines read it. */
    val ctx: PlatformContext
        get() = context

    // sections and mutableSections are the same object: subclasses write through either one and
    // observers read sections.
    @JvmField
    var mutableSections: MutableLiveData<List<TableSection>> = MutableLiveData()

    /** The same object as mutableSections, under the name the Kotlin tables write through. */
    val _sections: MutableLiveData<List<TableSection>>
        get() = mutableSections

    @JvmField
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    @JvmField
    val errorEvents: SingleLiveEvent<Int> = SingleLiveEvent()

    @JvmField
    val sections: LiveData<List<TableSection>> = mutableSections

    /**
     * Run when the table's screen goes away (the basic table screen calls it as it stops): tables
     * store their changes here. load and willDisappear are that one hook under the two names the
     * tables override it by; the default runs willDisappear, whose default does nothing.
     */
    open suspend fun load() {
        willDisappear()
    }

    /** Called when the table's screen goes away; the default does nothing. */
    open suspend fun willDisappear() {
    }

    /** Stores what the user changed in the table; tables that edit nothing do nothing. */
    open suspend fun save() {
    }

    open fun onItemClicked(item: TableItem, sender: View, fullRefresh: Boolean) {
    }

    val strings: Translator
        get() = context.strings

    /** The title as given (the Java pages read it through this getter). */
    fun getTitle(): String? = title

    // title is used as a string code and translated on every call; a null title stays null.
    val titleText: String?
        get() = title?.let { strings.translateProject(it) }

    open fun getSectionsLiveData(): LiveData<List<TableSection>> = sections

    /** The table's styles; a table with a form of its own (the profile editor) overrides it. */
    open val formTable: FormTable
        get() = formTableLazy.value

    /** The table's styles, under the name the form row bindings read. */
    fun getTable(): FormTable = formTable

    /** The table's styles, under the name the image picker row binding reads. */
    fun getStyle(): app.ui.style.StyleBase = formTable

    /**
     * Returns null before any sections are set, otherwise all items flattened in section order, which
     * may be an empty list.
     */
    val items: List<TableItem>?
        get() = getSectionsLiveData().value?.flatMap { it.items }

    /**
     * Returns the first section whose items contain the item, so TableItem equality decides the
     * match. Returns null when there are no sections or no match.
     */
    fun findSection(item: TableItem): TableSection? =
        getSectionsLiveData().value?.firstOrNull { it.items.contains(item) }

    companion object {
        /**
         * The call the data-binding classes make for a click with the default flag.
         */
        @JvmStatic
        fun `onItemClicked$default`(
            table: TableViewModel,
            item: TableItem,
            onView: View,
            longClick: Boolean,
            mask: Int,
            marker: Any?
        ) {
            // When bit 4 of mask is set, longClick is replaced by false, whatever value was passed.
            table.onItemClicked(item, onView, if (mask and 4 != 0) false else longClick)
        }

        /** The same call under the name the result card binding uses. */
        @JvmStatic
        fun onItemClick(
            table: TableViewModel,
            item: TableItem,
            onView: View,
            longClick: Boolean,
            mask: Int,
            marker: Any?
        ) = `onItemClicked$default`(table, item, onView, longClick, mask, marker)
    }
}
