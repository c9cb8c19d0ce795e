/*
 * Binds one vertical row from a BricksInsertItem (text, image caption, click target, media ratio)
 * and an ArticleBrickCell (casing, text styles, meta fields, separator). setVariable stores an
 * input, sets its dirty bit and requests a rebind. executeBindings then clears the bits under a
 * lock and updates only the affected view groups. The click listener is a reusable RowClickHandler
 * that is pointed at the current item on each item rebind. The separator width and the spacer
 * margin are both derived from the brick's separator size.
 */
package app.ui.binding

import android.graphics.drawable.ColorDrawable
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.inserts.articles.ArticleBrickCell
import app.inserts.articles.BricksInsertItem
import app.article.webview.MetaItem
import app.ui.AppUtils
import app.ui.style.LocalImageResource
import app.ui.style.StyleBase
import app.ui.style.StyleKey
import app.ui.style.TextStyle
import com.ortec.sciencrew.R

/**
 * Slot 9 is filled through VIEW_ID_MAP rather than by tag. Slot 0 becomes rootLayout, and slot 1
 * becomes separator, the view that receives the media aspect ratio.
 */
class VerticalRowBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view0: View,
    bindings: Array<Any?>
) : BaseVerticalRowBinding(
    bindingComponent,
    view0,
    0,
    bindings[9] as ConstraintLayout,
    bindings[6] as TextView,
    bindings[2] as ImageView,
    bindings[5] as TextView,
    bindings[8] as LinearLayout,
    bindings[4] as ImageView,
    bindings[3] as Space,
    bindings[7] as TextView
) {
    /**
     * The handler is created on the first bind with a non-null item, then kept so later binds
     * reuse the same listener instance.
     */
    var clickHandler: RowClickHandler? = null

    // Bit 1: insertItem changed, bit 2: articleBrick changed, bit 4: full rebind
    var mDirtyFlags: Long = -1
    val rootLayout: ConstraintLayout
    val separator: View

    /**
     * Ten slots are mapped, and the last one is located by the R.id.content entry in VIEW_ID_MAP.
     */
    constructor(bindingComponent: DataBindingComponent?, view0: View) :
        this(bindingComponent, view0, ViewDataBinding.mapBindings(bindingComponent, view0, 10, null, VIEW_ID_MAP))

    init {
        this.titleView.setTag(null)
        this.imageView.setTag(null)
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.setTag(null)
        this.separator = bindings[1] as View
        this.separator.setTag(null)
        this.categoryView.setTag(null)
        this.metaLayout.setTag(null)
        this.separatorView.setTag(null)
        this.spacerView.setTag(null)
        this.subtitleView.setTag(null)
        view0.setTag(R.id.dataBinding, this)
        // This replaces the initial -1 with 4, so the first pass runs every view group.
        this.invalidateAll()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Holds the item that clicks are forwarded to. executeBindings sets item before the handler is
     * handed to the root layout.
     */
    class RowClickHandler : View.OnClickListener {
        var item: BricksInsertItem? = null
        override fun onClick(view: View) {
            item!!.onClick2(view)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) { this.mDirtyFlags = 4 }
        this.requestRebind()
    }

    /**
     * Id 1 is the insert item and id 6 the brick. Any other id returns false with nothing changed.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var handled = true
        if (1 == variableId) {
            this.insertItem = variable as BricksInsertItem?
            synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 1 }
            notifyPropertyChanged(1)
            requestRebind()
        } else if (6 != variableId) {
            handled = false
        } else {
            this.articleBrick = variable as ArticleBrickCell?
            synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 2 }
            notifyPropertyChanged(6)
            requestRebind()
        }
        return handled
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        // Taking and zeroing the flags together keeps a concurrent setVariable bit from being
        // dropped; it is either handled now or left for the next pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val insertItem = this.insertItem
        val articleBrick = this.articleBrick
        var title: String? = null
        var subtitle: String? = null
        var categoryTitle: String? = null
        var isLowerCaseTitle = false
        var isLowerCaseDate = false
        var isUpperCaseMeta = false
        var isLowerCaseMeta = false
        var isUpperCaseDate = false
        var isUpperCaseTitle = false
        var hasSubtitle = false
        var hasTitle = false
        var hasCaption = false
        var mediaCaption: String? = null
        var onClickListener: RowClickHandler? = null
        var mediaRatio = 0.0f
        var persistentList: List<MetaItem?>? = null
        var separatorSize = 0.0f
        var backgroundColor = 0
        var categoryStyle: TextStyle? = null
        var dateStyle: TextStyle? = null
        var titleStyle: TextStyle? = null
        var separatorIcon: LocalImageResource? = null
        var halfSeparatorSize = 0.0f
        var hasSeparator = false
        if (dirtyFlags and 7 != 0L) {
            if (insertItem != null) {
                subtitle = insertItem.subtitle
                title = insertItem.title2
                categoryTitle = insertItem.getCategoryTitle()
            }
            if (articleBrick != null) {
                isLowerCaseTitle = articleBrick.isLowerCaseTitle
                isLowerCaseDate = articleBrick.isLowerCaseDate
                isUpperCaseMeta = articleBrick.isUpperCaseMeta
                isLowerCaseMeta = articleBrick.isLowerCaseMeta
                isUpperCaseDate = articleBrick.isUpperCaseDate
                isUpperCaseTitle = articleBrick.isUpperCaseTitle
            }
            // The media ratio, click handler, image and visibility depend only on the insert item,
            // so they run when bit 1 or the full-rebind bit is set.
            if (dirtyFlags and 5 != 0L) {
                var style: StyleBase? = null
                if (insertItem != null) {
                    style = insertItem.carousel
                    hasSubtitle = insertItem.hasSubtitle()
                    var handler = this.clickHandler
                    if (handler == null) {
                        handler = RowClickHandler()
                        this.clickHandler = handler
                    }
                    handler.item = insertItem
                    // With no insert item, onClickListener stays null and the root layout is given
                    // null.
                    onClickListener = handler
                    hasTitle = insertItem.hasTitle()
                    hasCaption = insertItem.hasCaption()
                    mediaCaption = insertItem.getMediaCaption()
                }
                val ratio: Float
                if (style != null) {
                    val preferredRatio = style.resolveFloat(StyleKey.PREFERRED_MEDIA_RATIO)
                    ratio = preferredRatio ?: 0.6666667f
                } else {
                    ratio = 0.0f
                }
                // The preferred ratio is halved. No carousel value gives 0.6666667 / 2 ≈
                // 0.3333333, and no insert item gives 0.
                mediaRatio = ratio / 2.0f
            }
            if (dirtyFlags and 6 != 0L) {
                if (articleBrick != null) {
                    persistentList = articleBrick.metaFields
                    val size = articleBrick.resolveFloat(StyleKey.SEPARATOR_SIZE)
                    // The size stays 0 without a brick, and a brick lacking SEPARATOR_SIZE uses
                    // 40.
                    separatorSize = size ?: 40.0f
                    backgroundColor = articleBrick.textBackgroundColor
                    categoryStyle = articleBrick.buildCategoryStyle()
                    dateStyle = articleBrick.buildDateStyle()
                    val resolveString = articleBrick.resolveString(StyleKey.VERTICAL_SEPARATOR)
                    separatorIcon = if (resolveString == null) null else articleBrick.remoteConfig.resolveImage(resolveString)
                    titleStyle = articleBrick.buildTitleStyle()
                }
                halfSeparatorSize = separatorSize / 2.0f
                // hasSeparator is true only when VERTICAL_SEPARATOR resolves to a non-null image.
                hasSeparator = separatorIcon != null
            }
        }
        if (dirtyFlags and 5 != 0L) {
            AppUtils.setVisible(this.titleView, hasTitle)
            AppUtils.loadImage(this.imageView, mediaCaption, null, null, null, null, true)
            AppUtils.setOnClickListenerSafe(this.rootLayout, onClickListener)
            AppUtils.setAspectRatio(this.separator, mediaRatio)
            AppUtils.setVisible(this.categoryView, hasCaption)
            AppUtils.setVisible(this.subtitleView, hasSubtitle)
        }
        if (dirtyFlags and 6 != 0L) {
            AppUtils.applyTextStyle(this.titleView, dateStyle)
            this.rootLayout.background = ColorDrawable(backgroundColor)
            AppUtils.applyTextStyle(this.categoryView, categoryStyle)
            AppUtils.bindMetaFields(this.metaLayout, persistentList, articleBrick)
            val view: View = this.separatorView
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            // The width is the size in dp times density: 40 at density 3.0 gives 120.0, which
            // passes through roundHalfAway to become the pixel width.
            layoutParams.width = AppUtils.roundHalfAway(AppUtils.getDensity(view) * separatorSize)
            view.layoutParams = layoutParams
            AppUtils.setVisible(this.separatorView, hasSeparator)
            AppUtils.loadLocalImage(this.separatorView, separatorIcon, null)
            // Half the separator size, for example 20 for a size of 40, is handed to
            // setRightMarginDp as a dp value.
            AppUtils.setRightMarginDp(this.spacerView, halfSeparatorSize)
            AppUtils.applyTextStyle(this.subtitleView, titleStyle)
        }
        // Text is reapplied on any change, because the casing flags come from the brick and the
        // strings come from the item.
        if (dirtyFlags and 7 != 0L) {
            AppUtils.setTextCase(this.titleView, title, isUpperCaseDate, isLowerCaseDate)
            AppUtils.setTextCase(this.categoryView, categoryTitle, isUpperCaseMeta, isLowerCaseMeta)
            AppUtils.setTextCase(this.subtitleView, subtitle, isUpperCaseTitle, isLowerCaseTitle)
        }
    }

    companion object {
        /**
         * Maps the R.id.content view to binding slot 9, the ConstraintLayout passed to the base
         * class.
         */
        val VIEW_ID_MAP = SparseIntArray()

        init {
            VIEW_ID_MAP.put(R.id.content, 9)
        }
    }
}
