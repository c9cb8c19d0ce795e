/*
 * Binds a channel thumbnail card, including an included badge layout, to a thumb cell model and a
 * channel card style. The image URL LiveData (slot 0), the title LiveData (slot 1), the two
 * variable setters and invalidateAll each set one dirty bit. executeBindings clears these bits,
 * computes values per input group and ORs higher local bits into its copy to record branch
 * results: thumb icon present, title non-empty, shroud enabled and elevation. Later lookups use
 * those bits to run only when needed. Mask-guarded blocks then update the views, and finally the
 * nested badge binding runs its own pending work.
 */
package app.ui.binding

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.channel.cell.ChannelThumbCellItem
import app.feed.cards.BaseChannelCard
import app.ui.AppUtils
import app.ui.badge.ContextBadgeHolder
import app.ui.style.StyleKey
import app.ui.style.DimensionKey
import app.ui.style.Direction
import app.ui.style.CornerPosition
import app.ui.style.LocalImageResource
import app.ui.style.SpacingScale
import app.ui.style.TextStyle
import app.config.ConfigKey
import app.json.JsonValue
import com.ortec.sciencrew.R

class ContextBadgeCardBinding : BadgeBindingBase {
    /**
     * Bits: 1 = image URL changed, 2 = title changed, 4 = model set, 8 = card state set, 16 = full
     * invalidation. Higher bits are added only to the local copy during a pass and never stored
     * here.
     */
    var dirtyFlags: Long = -0x1
    /**
     * Created on the first pass with a model and reused; only its model is replaced.
     */
    var clickHandler: ClickHandler? = null
    val badgeBinding: ListItemBinding

    /**
     * The 2 passed to super is the number of LiveData slots used by updateLiveDataRegistration.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent, root, 2,
        bindings[9] as TextView,
        bindings[0] as CardView,
        bindings[4] as View,
        bindings[8] as TextView,
        bindings[2] as View
    ) {
        this.titleView.tag = null
        this.cardView.tag = null
        this.rootLayout = bindings[1] as ConstraintLayout
        this.rootLayout.tag = null
        // The badge must be assigned before invalidateAll at the end of this constructor, because
        // invalidateAll calls into it. setContainedBinding links it as a child of this binding.
        this.badgeBinding = bindings[10] as ListItemBinding
        setContainedBinding(this.badgeBinding)
        this.imageView = bindings[3] as ImageView
        this.imageView.tag = null
        this.backgroundView = bindings[5] as View
        this.backgroundView.tag = null
        this.container = bindings[6] as ImageView
        this.container.tag = null
        this.labelsContainer = bindings[7] as LinearLayout
        this.labelsContainer.tag = null
        this.shroudView.tag = null
        this.subtitleView.tag = null
        this.progressView.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    val rootLayout: ConstraintLayout
    val imageView: ImageView
    val backgroundView: View
    val container: ImageView
    val labelsContainer: LinearLayout

    /**
     * The eleven slots cover the views cast in the private constructor, with slot 10 filled by the
     * included badge layout.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, null)
    )

    /**
     * Slot 0 is the image URL and slot 1 the title. A whole-value change (type 0) sets bit 1 or
     * bit 2; any other case returns false and causes no rebind.
     */
    override fun onFieldChange(position: Int, obj: Any?, viewType: Int): Boolean {
        val updated: Boolean
        when (position) {
            0 -> {
                obj as LiveData<*>?
                when (viewType) {
                    0 -> {
                        synchronized(this) {
                            this.dirtyFlags = this.dirtyFlags or 1L
                        }
                        updated = true
                    }
                    else -> updated = false
                }
            }
            1 -> {
                obj as LiveData<*>?
                when (viewType) {
                    0 -> {
                        synchronized(this) {
                            this.dirtyFlags = this.dirtyFlags or 2L
                        }
                        updated = true
                    }
                    else -> updated = false
                }
            }
            else -> updated = false
        }
        return updated
    }

    /**
     * Also true when only the badge child has work, so checking the parent covers the included
     * layout too.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
        }
        if (this.badgeBinding.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 16 falls in every outer mask (0x1f, 0x1e, 0x18, 0x15, 0x14, 0x1c), so the whole card
            // refreshes. The badge is invalidated separately because it keeps its own flags.
            this.dirtyFlags = 16
        }
        this.badgeBinding.invalidateAll()
        requestRebind()
    }

    /**
     * The badge gets the same owner, so its LiveData observations follow this card's lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.badgeBinding.lifecycleOwner = lifecycleOwner
    }

    /**
     * Example: setting only the card state sets bit 8. That matches 0x1c, 0x1e and 0x18 but not
     * 0x15 or 0x14, so the image, click handler and progress bar stay as they were.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = when {
        1 == variableId -> {
            this.viewModel = value as ChannelThumbCellItem?
            synchronized(this) { this.dirtyFlags = this.dirtyFlags or 4L }
            notifyPropertyChanged(1)
            requestRebind()
            true
        }
        6 == variableId -> {
            this.viewState = value as BaseChannelCard?
            synchronized(this) { this.dirtyFlags = this.dirtyFlags or 8L }
            notifyPropertyChanged(6)
            requestRebind()
            true
        }
        else -> false
    }

    /**
     * Takes and zeroes the pending bits under the lock, so updates arriving mid-pass are kept for
     * the next pass.
     */
    override fun executeBindings() {
        var flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val model = this.viewModel
        val viewState = this.viewState
        var hasThumbIcon = false
        var title: String? = null
        var progressBarHeight = 0.0f
        var imageUrl: String? = null
        var hasTitle = false
        var subtitle: String? = null
        var imageVisible = false
        var contextBadge: ContextBadgeHolder? = null
        var progress: Float? = null
        var clickHandler: ClickHandler? = null
        var thumbIcon: String? = null
        if (flags and 0x1fL != 0L) {
            // Mask 0x15 means image LiveData changed, model set, or full invalidation.
            // Re-registering slot 0 each time keeps observation on the current model's LiveData; a
            // null model unregisters it.
            if (flags and 0x15L != 0L) {
                val imageUrlData = model?.imageUrl
                updateLiveDataRegistration(0, imageUrlData)
                imageUrl = imageUrlData?.value
                imageVisible = imageUrl != null
            }
            // Mask 0x14 means model set or full invalidation; without a model the click handler,
            // bar height and badge model stay null or 0.
            if (flags and 0x14L != 0L && model != null) {
                clickHandler = this.clickHandler
                if (clickHandler == null) {
                    clickHandler = ClickHandler()
                    this.clickHandler = clickHandler
                }
                clickHandler.model = model
                progressBarHeight = model.barHeight ?: 0f
                // The cell model has no progress: the bar spans the card.
                progress = null
                contextBadge = model.contentModel
            }
            // The local bits record whether a thumb icon exists: 0x40 and 0x100 if so, otherwise
            // 0x20 and 0x80. Example: an info value "x" adds 0x140, so the 0xa0 test below fails
            // and the default thumb image is never looked up.
            if (flags and 0x1cL != 0L) {
                if (model != null) {
                    val infoProperty: JsonValue? = model.item.channel.getInfoProperty(ConfigKey.THUMB_ICON)
                    thumbIcon = infoProperty?.getAs(String::class.java, true)
                    subtitle = model.subtitle
                }
                hasThumbIcon = thumbIcon != null
                flags = if (hasThumbIcon) {
                    flags or 0x40L or 0x100L
                } else {
                    flags or 0x20L or 0x80L
                }
            }
            if (flags and 0x1eL != 0L) {
                val titleData = model?.title
                updateLiveDataRegistration(1, titleData)
                title = titleData?.value
                // A null or empty title counts as absent. Example: "" adds 0x2000, so the headline
                // setting is never queried and the title view is hidden.
                hasTitle = (title?.length ?: 0) > 0
                flags = flags or (if (hasTitle) 0x4000L else 0x2000L)
            }
        }

        var showShroud = false
        var backgroundColor = 0
        var overlayEndColor = 0
        var cardRadius = 0
        var backgroundStartColor: Int? = null
        var lowerCase = false
        var shroudColor = 0
        var titleStyle: TextStyle? = null
        var upperCase = false
        var bodyStyle: TextStyle? = null
        var cornerImageSize = 0
        var overlayDirection: Direction? = null
        var cornerPosition: CornerPosition? = null
        var backgroundEndColor: Int? = null
        var lowerCaseHeadline = false
        var paddingTop = 0.0f
        var paddingRight = 0.0f
        var backgroundImage: String? = null
        var showOverlay = false
        var overlayStartColor = 0
        var showSubtitle = false
        var elevation = 0
        var upperCaseHeadline = false
        if (flags and 0x1eL != 0L) {
            // Mask 0x18 means card state set or full invalidation. With a null card, every style
            // value keeps its default of 0, null or false.
            if (flags and 0x18L != 0L) {
                var spacing: SpacingScale? = null
                var overlayEnd: Int? = null
                var overlayStart: Int? = null
                var elevated = false
                if (viewState != null) {
                    showShroud = viewState.isShroudEnabled()
                    // The corner image width falls back to 48 dp when no dimension is configured;
                    // it is converted to pixels when applied.
                    cornerImageSize = viewState.getDimension(DimensionKey.CORNER_IMAGE_SIZE) ?: 48
                    spacing = viewState.getSpacing()
                    cardRadius = viewState.getCornerRadius()
                    backgroundStartColor = viewState.getBackgroundStartColor()
                    overlayDirection = viewState.getOverlayDirection()
                    showSubtitle = viewState.isShowTitle()
                    backgroundImage = viewState.getBackgroundImage()
                    backgroundColor = viewState.getBackgroundColor()
                    elevated = viewState.hasElevation()
                    bodyStyle = viewState.buildBodyStyle()
                    cornerPosition = viewState.getCornerPosition()
                    backgroundEndColor = viewState.getBackgroundEndColor()
                    overlayEnd = viewState.getOverlayEndColor()
                    shroudColor = viewState.getShroudColor()
                    titleStyle = viewState.buildTitleStyle()
                    showOverlay = viewState.isShowOverlay()
                    overlayStart = viewState.getOverlayStartColor()
                }
                // 0x400 means the shroud is enabled; isShroudVisible is queried only in that case.
                flags = flags or (if (showShroud) 0x400L else 0x200L)
                if (spacing != null) {
                    paddingTop = spacing.getSpacing(DimensionKey.CELL_PADDING_TOP)
                    paddingRight = spacing.getSpacing(DimensionKey.CELL_PADDING_RIGHT)
                }
                // safeUnbox turns a missing overlay colour into 0.
                overlayEndColor = ViewDataBinding.safeUnbox(overlayEnd)
                overlayStartColor = ViewDataBinding.safeUnbox(overlayStart)
                flags = flags or (if (elevated) 0x1000L else 0x800L)
                // Six pixels when elevated, otherwise none; applied only on API 21 and later.
                elevation = if (elevated) 6 else 0
            }
            if (flags and 0x1cL != 0L && viewState != null) {
                lowerCase = viewState.isLowerCaseTitle()
                upperCase = viewState.isUpperCaseTitle()
            }
            // The headline case flags are read on any pass with a card, because the title text is
            // set whenever the title group refreshes.
            if (viewState != null) {
                lowerCaseHeadline = viewState.isLowerCaseHeadline()
                upperCaseHeadline = viewState.isUpperCaseHeadline()
            }
        }
        val showHeadline = if (flags and 0x4000L != 0L && viewState != null) viewState.isShowHeadline() else false
        val shroudVisible = if (flags and 0x400L != 0L && viewState != null) viewState.isShroudVisible() else false
        var defaultThumb: LocalImageResource? = null
        var hasDefaultThumb = false
        // 0x20 and 0x80 are set only when the channel info has no thumb icon, so the default image
        // is fetched only as a fallback.
        if (flags and 0xa0L != 0L) {
            defaultThumb = viewState?.getDefaultThumbImage()
            hasDefaultThumb = flags and 0x20L != 0L && defaultThumb != null
        }
        val thumbFlags = flags and 0x1cL
        // The thumb icon from the channel info wins over the card's default image
        var thumbSource: Any? = null
        var thumbVisible = false
        // With neither an icon nor a default image, thumbSource is null and the container is
        // hidden. The null still goes to loadImage because it is not a LocalImageResource.
        if (thumbFlags != 0L) {
            thumbSource = if (hasThumbIcon) thumbIcon else defaultThumb
            thumbVisible = hasThumbIcon || hasDefaultThumb
        }
        val styleFlags = flags and 0x18L
        // The shroud shows only when it is both enabled and visible; outside a style pass the
        // value stays false but is also not applied.
        val shroudShown = if (styleFlags != 0L) showShroud && shroudVisible else false
        val titleFlags = flags and 0x1eL
        // The title view shows only for a non-empty title with the headline enabled.
        val titleVisible = if (titleFlags != 0L) hasTitle && showHeadline else false

        if (titleFlags != 0L) {
            AppUtils.setVisible(this.titleView, titleVisible)
            AppUtils.setTextCase(this.titleView, title, upperCaseHeadline, lowerCaseHeadline)
        }
        if (styleFlags != 0L) {
            AppUtils.applyTextStyle(this.titleView, titleStyle)
            AppUtils.setCardRadius(this.cardView, cardRadius)
            AppUtils.applyBackground(this.rootLayout, backgroundColor, backgroundStartColor, backgroundEndColor, backgroundImage)
            AppUtils.setVisible(this.backgroundView, showOverlay)
            AppUtils.applyGradient(this.backgroundView, overlayStartColor, overlayEndColor, overlayDirection)
            AppUtils.setCornerPosition(this.container, cornerPosition)
            // The width is changed on the existing layout params in place, so requestLayout is
            // needed for the new size to take effect.
            this.container.layoutParams.width = AppUtils.dpToPx(this.container, cornerImageSize)
            this.container.requestLayout()
            AppUtils.setPaddingTop(this.labelsContainer, paddingTop)
            AppUtils.setPaddingRight(this.labelsContainer, paddingRight)
            this.shroudView.background = ColorDrawable(shroudColor)
            AppUtils.setVisible(this.shroudView, shroudShown)
            AppUtils.setVisible(this.subtitleView, showSubtitle)
            AppUtils.applyTextStyle(this.subtitleView, bodyStyle)
            if (Build.VERSION.SDK_INT >= 21) {
                this.cardView.elevation = elevation.toFloat()
            }
        }
        // Click handler, badge model and progress bar refresh together, only when the model is set
        // or on full invalidation.
        if (flags and 0x14L != 0L) {
            AppUtils.setOnClick(this.rootLayout, clickHandler)
            this.badgeBinding.setViewModel(contextBadge)
            val view = this.progressView
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            // Without a progress value the bar fills its parent
            layoutParams.width = if (progress != null) {
                // The screen width is scaled by the fraction; for example, 0.5 on a 1080-pixel
                // screen gives 540.
                AppUtils.roundToInt(AppUtils.getScreenWidth(view) * progress)
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            view.layoutParams = layoutParams
            AppUtils.setHeight(this.progressView, progressBarHeight)
        }
        // This block also runs when only the image LiveData changed (bit 1), without touching the
        // rest of the card.
        if (flags and 0x15L != 0L) {
            AppUtils.setVisible(this.imageView, imageVisible)
            AppUtils.loadImage(this.imageView, imageUrl, null, null, null, null, false)
        }
        // The subtitle text is refreshed with the thumb group because both depend on model and
        // card through mask 0x1c.
        if (thumbFlags != 0L) {
            AppUtils.setVisible(this.container, thumbVisible)
            if (thumbSource is LocalImageResource) AppUtils.loadLocalImage(this.container, thumbSource, null)
            else AppUtils.loadImage(this.container, thumbSource as String?, null, null, null, null, false)
            AppUtils.setTextCase(this.subtitleView, subtitle, upperCase, lowerCase)
        }
        // Runs the badge's pending bindings in the same pass, after its view model was set above.
        ViewDataBinding.executeBindingsOn(this.badgeBinding)
    }

    companion object {
        /**
         * Declares that layout slot 1 includes context_badge, whose binding fills slot 10 of the
         * bindings array.
         */
        private val includedLayouts: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(11).also {
            it.setIncludes(1, arrayOf("context_badge"), intArrayOf(10), intArrayOf(R.layout.context_badge))
        }
    }

    /**
     * Forwards clicks on the root layout to the bound model. The model must be set first, and
     * executeBindings does so before attaching the handler.
     */
    class ClickHandler : View.OnClickListener {
        var model: ChannelThumbCellItem? = null

        override fun onClick(view: View) {
            model!!.onClick2(view)
        }
    }
}
