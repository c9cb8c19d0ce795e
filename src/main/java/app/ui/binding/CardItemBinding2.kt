/*
 * Binds a card row's views to a channel-order cell model and a menu card style, in the Android
 * data-binding pattern. Setters and the LiveData callback OR bits into dirtyFlags under a lock and
 * request a rebind. executeBindings then takes and clears those bits and refreshes only the view
 * groups whose inputs changed. Only the title is observed as LiveData; the image URL and subtitle
 * are read as snapshots on each pass. One reused TouchHandler forwards touch-downs on the
 * container to the model.
 */
package app.ui.binding

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.channel.cell.ChannelOrderCell as CardViewModel
import app.feed.cards.MenuChannelCard
import app.ui.AppUtils
import app.ui.style.TextStyle
import app.ui.style.IconType
import com.ortec.sciencrew.R

class CardItemBinding2 : ItemBindingBase {
    /**
     * Created on the first pass that has a model and kept afterwards; later passes only swap its
     * model reference.
     */
    var touchHandler: TouchHandler? = null
    /**
     * Bits: 1 = observed title changed, 2 = view model set, 4 = card state set, 8 = full
     * invalidation. The all-ones start value is replaced by 8 when the constructor calls
     * invalidateAll.
     */
    var dirtyFlags: Long = -0x1
    val rootLayout: ConstraintLayout

    /**
     * Each bindings index is the slot mapBindings filled for that view. The 1 passed to super is
     * the number of LiveData registration slots, matching the single title registration at slot 0.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent, root, 1,
        bindings[0] as CardView,
        bindings[2] as ImageView,
        bindings[5] as ImageView,
        bindings[6] as LinearLayout,
        bindings[4] as TextView,
        bindings[3] as TextView
    ) {
        // Clearing the tags drops the binding markers the layout carried, and the root tag then
        // points back to this binding so it can be found from the view.
        this.cardView.tag = null
        this.imageView.tag = null
        this.container.tag = null
        this.rootLayout = bindings[1] as ConstraintLayout
        this.rootLayout.tag = null
        this.titleView.tag = null
        this.subtitleView.tag = null
        root.setTag(R.id.dataBinding, this)
        // Schedules the first full bind, which refreshes every view group because 8 falls inside
        // every mask tested in executeBindings.
        invalidateAll()
    }

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, null, itemViewTypeView)
    )


    /**
     * Reads under the same lock that every writer of dirtyFlags takes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR, because 8 already matches every mask and so covers
            // any bits that were pending.
            this.dirtyFlags = 8
        }
        requestRebind()
    }

    /**
     * Position 0 is the title LiveData registered in executeBindings. A whole-value change (type
     * 0) sets bit 1 so the next pass rereads the title. Anything else returns false and causes no
     * rebind.
     */
    override fun onFieldChange(position: Int, obj: Any?, viewType: Int): Boolean {
        when (position) {
            0 -> {
                obj as LiveData<*>?
                when (viewType) {
                    0 -> {
                        synchronized(this) {
                            this.dirtyFlags = this.dirtyFlags or 1L
                        }
                        return true
                    }
                    else -> return false
                }
            }
            else -> return false
        }
    }

    /**
     * Example: setting the model (id 1) sets bit 2, so the next pass refreshes subtitle, image,
     * touch handler and title but skips the card styling block, whose mask is 0xc.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = when {
        1 == variableId -> {
            this.viewModel = value as CardViewModel?
            synchronized(this) { this.dirtyFlags = this.dirtyFlags or 2L }
            notifyPropertyChanged(1)
            requestRebind()
            true
        }
        6 == variableId -> {
            this.viewState = value as MenuChannelCard?
            synchronized(this) { this.dirtyFlags = this.dirtyFlags or 4L }
            notifyPropertyChanged(6)
            requestRebind()
            true
        }
        else -> false
    }

    /**
     * Takes and zeroes the pending bits in one locked step, so changes arriving during the pass
     * set fresh bits for the next pass instead of being lost.
     */
    override fun executeBindings() {
        var flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val model = this.viewModel
        val card = this.viewState
        var touchHandler: TouchHandler? = null
        var imageVisible = false
        var icon: IconType? = null
        var bodyStyle: TextStyle? = null
        var elevation = 0
        var imageUrl: String? = null
        var upperCase = false
        var showTitle = false
        var subtitle: String? = null
        var title: String? = null
        var backgroundColor = 0
        var titleStyle: TextStyle? = null
        var lowerCase = false
        if (flags and 0xfL != 0L) {
            if (flags and 0xeL != 0L && model != null) {
                subtitle = model.subtitle
            }
            // Mask 0xa means model set or full invalidation. With a null model, touchHandler stays
            // null, so the container's listener is set to null and the image is hidden.
            if (flags and 0xaL != 0L) {
                if (model != null) {
                    touchHandler = this.touchHandler
                    if (touchHandler == null) {
                        touchHandler = TouchHandler()
                        this.touchHandler = touchHandler
                    }
                    touchHandler.model = model
                    imageUrl = model.imageUrl.value as String?
                }
                imageVisible = imageUrl != null
            }
            // Renewed on every pass so slot 0 always follows the current model's title; a null
            // model unregisters it.
            val titleData = model?.title
            updateLiveDataRegistration(0, titleData)
            // Both title and subtitle use the case flags, so they are read on any pass with a
            // non-null card.
            if (card != null) {
                lowerCase = card.isLowerCaseTitle()
                upperCase = card.isUpperCaseTitle()
            }
            title = titleData?.value
            if (flags and 0xcL != 0L) {
                var elevated = false
                if (card != null) {
                    icon = card.menuStyle
                    backgroundColor = card.getTextBackgroundColor()
                    titleStyle = card.buildTitleStyle()
                    showTitle = card.isShowTitle()
                    elevated = card.isShadowEnabled()
                    bodyStyle = card.buildBodyStyle()
                }
                flags = flags or (if (elevated) 32L else 16L)
                // Six pixels of elevation when shadows are on, otherwise none.
                elevation = if (elevated) 6 else 0
            }
        }
        // Mask 12 means card state set or full invalidation. The card and the root layout get the
        // same solid colour, and the card radius is set to 0.
        if (flags and 12L != 0L) {
            AppUtils.setCardRadius(this.cardView, 0)
            this.cardView.background = ColorDrawable(backgroundColor)
            AppUtils.loadIcon(this.container, icon, null, null)
            this.rootLayout.background = ColorDrawable(backgroundColor)
            AppUtils.setVisible(this.titleView, showTitle)
            AppUtils.applyTextStyle(this.titleView, titleStyle)
            AppUtils.setVisible(this.subtitleView, showTitle)
            AppUtils.applyTextStyle(this.subtitleView, bodyStyle)
            // View elevation exists only from API 21, so older devices keep the default.
            if (Build.VERSION.SDK_INT >= 21) {
                this.cardView.elevation = elevation.toFloat()
            }
        }
        if (flags and 10L != 0L) {
            AppUtils.setVisible(this.imageView, imageVisible)
            AppUtils.loadImage(this.imageView, imageUrl, null, null, null, null, false)
            this.container.setOnTouchListener(touchHandler)
        }
        // Mask 15 includes bit 1, so a title LiveData change alone refreshes just the title text.
        if (flags and 15L != 0L) {
            AppUtils.setTextCase(this.titleView, title, upperCase, lowerCase)
        }
        if (flags and 14L != 0L) {
            AppUtils.setTextCase(this.subtitleView, subtitle, upperCase, lowerCase)
        }
    }

    /**
     * One listener per binding. Its model must be set before touches arrive, and executeBindings
     * sets it before attaching the listener.
     */
    class TouchHandler : View.OnTouchListener {
        var model: CardViewModel? = null

        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            val model = this.model!!
            when (motionEvent?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val handler = model.touchDownHandler
                    // The handler receives the view two levels above the touched one
                    handler(view?.parent?.parent as View)
                }
            }
            // Returning true consumes every event, moves and ups included, so the container's own
            // touch handling never sees them.
            return true
        }
    }

    companion object {
        @JvmField
        val itemViewTypeView: SparseIntArray

        /**
         * Marks labelsContainer as binding index 6, the LinearLayout cast in the constructor. That
         * view is looked up by id rather than by a binding tag.
         */
        init {
            val sparseIntArray = SparseIntArray()
            itemViewTypeView = sparseIntArray
            sparseIntArray.put(R.id.labelsContainer, 6)
        }
    }
}
