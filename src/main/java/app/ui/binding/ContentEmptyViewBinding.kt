/*
 * Shows a pull-to-refresh empty state over content that has loaded with an empty tab list, styled
 * from the content's tab bar style. Setting the view model, or a change in any of the three
 * observed sources, sets a dirty bit. executeBindings later clears all bits at once and redoes
 * only the groups whose masks include a set bit; the full-rebind bit 0x10 is in every mask. The
 * refresh listener is attached only on a full rebind, and it reads the view model when the user
 * pulls, not when it is bound.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.navigation.ContentRefresh
import app.content.navigation.ContentViewModel
import app.i18n.StringKey
import app.ui.AppUtils
import app.ui.style.LocalImageResource
import app.ui.style.StyleKey
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shown over the content when the loaded content offers no tabs: the empty-channel image and the
 * "nothing to show" texts in the tab bar's style. Pulling it down refreshes the content. Dirty
 * bits: 0x1 tabs, 0x2 busy, 0x4 tab bar style, 0x8 view model, 0x10 full rebind.
 */
class ContentEmptyViewBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : RefreshListBinding(
    bindingComponent,
    root, 3,
    bindings[2] as ImageView,
    bindings[1] as ConstraintLayout,
    bindings[3] as TextView,
    bindings[0] as SwipeRefreshLayout,
    bindings[4] as TextView
) {

    /**
     * Maps the five tagged views of the layout, with no included layouts, and hands them to the
     * private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 5, null, null)
    )

    val container = bindings[1] as ConstraintLayout

    /**
     * Starts with every bit set; the init block below runs after this initializer and replaces the
     * value with 0x10.
     */
    var dirtyFlags: Long = -0x1

    /* Pull-to-refresh refreshes the whole content, on the main thread like ContentRefresh expects */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        // A pull before any view model is set starts no refresh.
        viewModel?.let { model ->
            GlobalScope.launch(Dispatchers.Main) { ContentRefresh(model)() }
        }
    }

    /**
     * Clearing the view tags keeps them from being mapped again, and tagging the root lets
     * DataBindingUtil.getBinding find this binding from its view.
     */
    init {
        this.refreshLayout.tag = null
        this.container.tag = null
        this.imageView.tag = null
        this.titleView.tag = null
        this.emptyView.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun setViewModel(viewModel: ContentViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x8 is in all three view-model masks, so a new view model re-registers and redraws
            // the tabs, the busy state and the style.
            dirtyFlags = dirtyFlags or 0x8L
        }
        // Variable id 2 is the same id that setVariable accepts.
        notifyPropertyChanged(2)
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other id returns false; a value that is not a ContentViewModel throws
        // ClassCastException at the cast.
        if (variableId == 2) {
            setViewModel(value as ContentViewModel?)
            return true
        }
        return false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Slot 0 tabs and slot 2 tab bar style are Observables (any property), slot 1 a LiveData.
        val bit = when (localFieldId) {
            0 -> 0x1L
            // Only field id 0 marks the busy bit; any other id from this slot returns false and
            // dirties nothing.
            1 -> if (fieldId == 0) 0x2L else return false
            2 -> 0x4L
            else -> return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or bit
        }
        return true
    }

    override fun executeBindings() {
        // Reading and clearing the flags under the lock means a change that arrives during binding
        // sets a fresh bit for the next pass rather than being lost.
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel

        // 0x19 is tabs, view model or full rebind. Example: null tabs hide the layout, an empty
        // list shows it, and a list with one tab hides it.
        if ((flags and 0x19L) != 0L) {
            val tabs = viewModel?.tabs
            // Moves slot 0 to the current view model's tabs, or drops the observation when there
            // is no view model.
            updateRegistration(0, tabs)
            val tabList = tabs?.get()
            // Null tabs are not loaded yet; only loaded content without tabs is empty.
            AppUtils.setVisible(this.refreshLayout, tabList != null && tabList.isEmpty())
        }
        if ((flags and 0x1aL) != 0L) {
            val busy = viewModel?.isBusy
            updateLiveDataRegistration(1, busy)
            // safeUnbox turns a missing value or missing LiveData into false, so the spinner
            // stops.
            this.refreshLayout.isRefreshing = safeUnbox(busy?.value)
        }
        // 0x1c is style, view model or full rebind; with no style the image gets a null tint, and
        // both texts and both text styles are null.
        if ((flags and 0x1cL) != 0L) {
            val contentState = viewModel?.contentState
            updateRegistration(2, contentState)
            val style = contentState?.get()
            val localize = style?.context?.layoutOptions
            AppUtils.loadLocalImage(this.imageView, LocalImageResource("empty_channel.png", null),
                style?.resolveColor(StyleKey.ICON_COLOR))
            TextViewBindingAdapter.setText(this.titleView, localize?.translateKey(StringKey.EMPTY_ERROR_TITLE))
            AppUtils.applyTextStyle(this.titleView, style?.buildTitleStyle())
            TextViewBindingAdapter.setText(this.emptyView, localize?.translateKey(StringKey.EMPTY_ERROR_MESSAGE))
            AppUtils.applyTextStyle(this.emptyView, style?.buildBodyStyle())
        }
        // The same listener object is reused, so attaching it on a full rebind alone keeps it on
        // the layout.
        if ((flags and 0x10L) != 0L) {
            this.refreshLayout.setOnRefreshListener(refreshListener)
        }
    }

    /**
     * True while any bit is still waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing them, because 0x10 alone already selects every
            // group.
            dirtyFlags = 0x10L
        }
        requestRebind()
    }
}
