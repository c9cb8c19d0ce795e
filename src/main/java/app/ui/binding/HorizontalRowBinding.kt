/*
 * Binds one horizontal row from two inputs: a BricksInsertItem that supplies text, media and click
 * handling, and an ArticleBrickCell that supplies casing flags, text styles, meta fields and
 * separator settings. setVariable stores either input, ORs in its dirty bit and requests a rebind.
 * executeBindings later takes and clears those bits under the same lock, then updates only the
 * view groups whose inputs changed. invalidateAll marks a full rebind, which is also the only pass
 * that attaches the click listener. Either input may be null, and the matching views then get
 * defaults such as hidden, empty text or a zero ratio.
 */
package app.ui.binding

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.article.block.DimensionedBlock
import app.article.webview.MetaItem
import app.inserts.articles.ArticleBrickCell
import app.inserts.articles.BricksInsertItem
import app.ui.AppUtils
import app.ui.listener.ClickListener
import app.ui.style.LocalImageResource
import app.ui.style.StyleBase
import app.ui.style.StyleKey
import app.ui.style.TextStyle
import com.ortec.sciencrew.R

/**
 * The array slots come from mapBindings over nine views. Slot 0 is the root ConstraintLayout kept
 * in rootLayout, and the rest go to the base class. The 0 argument means no observable fields are
 * tracked, which is why onFieldChange always returns false.
 */
class HorizontalRowBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view0: View,
    bindings: Array<Any?>
) : BaseHorizontalRowBinding(
        bindingComponent,
        view0,
        0,
        bindings[6] as TextView,
        bindings[2] as ImageView,
        bindings[5] as TextView,
        bindings[8] as LinearLayout,
        bindings[4] as ImageView,
        bindings[3] as Space,
        bindings[7] as TextView,
        bindings[1] as View
    ), ClickListener.Callback {
    // Bit 1: insertItem changed, bit 2: articleBrick changed, bit 4: full rebind
    var mDirtyFlags: Long = -1
    val rootLayout: ConstraintLayout
    val onClickListener: View.OnClickListener

    /**
     * This public entry point has mapBindings walk view0 and fill a nine-slot array. No id map is
     * given, so every slot is found by its binding tag, and init clears those tags afterwards.
     */
    constructor(bindingComponent: DataBindingComponent?, view0: View) :
        this(bindingComponent, view0, ViewDataBinding.mapBindings(bindingComponent, view0, 9, null, null))

    /**
     * Tags are cleared once the views are mapped. The click listener is built once here and routes
     * through onItemClick with source id 1.
     */
    init {
        this.titleView.setTag(null)
        this.mediaIconView.setTag(null)
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.setTag(null)
        this.categoryView.setTag(null)
        this.metaLayout.setTag(null)
        this.separatorView.setTag(null)
        this.bottomSpacer.setTag(null)
        this.subtitleView.setTag(null)
        this.mediaView.setTag(null)
        view0.setTag(R.id.dataBinding, this)
        this.onClickListener = ClickListener(this, 1)
        // Setting the flags to 4 here replaces the initial -1, so the first executeBindings runs
        // every view group, including the one that attaches the click listener.
        invalidateAll()
    }

    /**
     * sourceId is ignored because only one listener exists. The item is read at click time, so a
     * click after setVariable(1, ...) reaches the new item, and a click with no item does nothing.
     */
    override fun onItemClick(sourceId: Int, view: View) {
        val insertItem = this.insertItem
        insertItem?.onClick2(view)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial -1.
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) { this.mDirtyFlags = 4 }
        this.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Variable id 1 carries the insert item and id 6 the article brick. Any other id leaves state
     * untouched and returns false, so the caller can tell this layout does not declare it.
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
        // Reading and clearing the flags under one lock means a bit set by setVariable on another
        // thread either lands in this pass or stays for the next one.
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
        var isUpperCaseDate = false
        var isUpperCaseTitle = false
        var isLowerCaseDate = false
        var isUpperCaseMeta = false
        var isLowerCaseMeta = false
        var mediaRatio = 0.0f
        var hasCaption = false
        var hasSubtitle = false
        var mediaItem: DimensionedBlock? = null
        var hasTitle = false
        var persistentList: List<MetaItem?>? = null
        var backgroundColor = 0
        var titleStyle: TextStyle? = null
        var categoryStyle: TextStyle? = null
        var dateStyle: TextStyle? = null
        var separatorIcon: LocalImageResource? = null
        var halfSeparatorSize = 0.0f
        var hasSeparator = false
        // Mask 7 covers any change, 5 means the insert item changed or a full rebind, and 6 means
        // the brick changed or a full rebind.
        if (dirtyFlags and 7 != 0L) {
            var style: StyleBase? = null
            if (insertItem != null) {
                style = insertItem.carousel
                title = insertItem.title2
                subtitle = insertItem.subtitle
                categoryTitle = insertItem.getCategoryTitle()
            }
            var brickRatio: Float? = null
            if (articleBrick != null) {
                isLowerCaseTitle = articleBrick.isLowerCaseTitle
                val preferredRatio = articleBrick.resolveFloat(StyleKey.PREFERRED_MEDIA_RATIO)
                brickRatio = preferredRatio ?: articleBrick.remoteConfig.media.preferredMediaRatio
                isUpperCaseDate = articleBrick.isUpperCaseDate
                isUpperCaseTitle = articleBrick.isUpperCaseTitle
                isLowerCaseDate = articleBrick.isLowerCaseDate
                isUpperCaseMeta = articleBrick.isUpperCaseMeta
                isLowerCaseMeta = articleBrick.isLowerCaseMeta
            }
            val itemRatio: Float
            if (style != null) {
                val preferredRatio = style.resolveFloat(StyleKey.PREFERRED_MEDIA_RATIO)
                itemRatio = preferredRatio ?: 0.6666667f
            } else {
                itemRatio = 0.0f
            }
            // The two ratios are multiplied, and a null brick ratio unboxes to 0. For example, a
            // brick ratio of 1.5 with no preferred ratio on the carousel gives 1.5 × 0.6666667 =
            // 1.0. With no insert item the style is null, itemRatio is 0 and the media ratio is 0.
            mediaRatio = ViewDataBinding.safeUnbox(ViewDataBinding.safeUnbox(brickRatio) * itemRatio)
            // With no insert item these flags stay false and mediaItem stays null, so the title,
            // category and subtitle views are hidden.
            if (dirtyFlags and 5 != 0L && insertItem != null) {
                hasCaption = insertItem.hasCaption()
                hasSubtitle = insertItem.hasSubtitle()
                mediaItem = insertItem.mediaItem
                hasTitle = insertItem.hasTitle()
            }
            if (dirtyFlags and 6 != 0L) {
                // The size stays 0 when there is no brick, and a brick without SEPARATOR_SIZE
                // falls back to 40.
                var separatorSize = 0.0f
                if (articleBrick != null) {
                    val resolveString = articleBrick.resolveString(StyleKey.HORIZONTAL_SEPARATOR)
                    separatorIcon = if (resolveString == null) null else articleBrick.remoteConfig.resolveImage(resolveString)
                    persistentList = articleBrick.metaFields
                    val size = articleBrick.resolveFloat(StyleKey.SEPARATOR_SIZE)
                    separatorSize = size ?: 40.0f
                    titleStyle = articleBrick.buildTitleStyle()
                    backgroundColor = articleBrick.textBackgroundColor
                    categoryStyle = articleBrick.buildCategoryStyle()
                    dateStyle = articleBrick.buildDateStyle()
                }
                halfSeparatorSize = separatorSize / 2.0f
                // hasSeparator is true only when HORIZONTAL_SEPARATOR resolves to a string and
                // resolveImage returns a non-null resource.
                hasSeparator = separatorIcon != null
            }
        }
        if (dirtyFlags and 5 != 0L) {
            AppUtils.setVisible(this.titleView, hasTitle)
            AppUtils.setMediaIcon(this.mediaIconView, mediaItem, null, null, null)
            AppUtils.setVisible(this.categoryView, hasCaption)
            AppUtils.setVisible(this.subtitleView, hasSubtitle)
        }
        if (dirtyFlags and 6 != 0L) {
            AppUtils.applyTextStyle(this.titleView, dateStyle)
            this.rootLayout.background = ColorDrawable(backgroundColor)
            AppUtils.applyTextStyle(this.categoryView, categoryStyle)
            AppUtils.bindMetaFields(this.metaLayout, persistentList, articleBrick)
            AppUtils.setVisible(this.separatorView, hasSeparator)
            AppUtils.loadLocalImage(this.separatorView, separatorIcon, null)
            val view: View = this.bottomSpacer
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // The half size is treated as dp and scaled by screen density. A size of 40 gives 20,
            // and at density 2.0 the product 40.0 goes through roundHalfAway to become the
            // spacer's bottom margin. The cast requires the spacer's parent to supply margin
            // layout params.
            layoutParams.bottomMargin = AppUtils.roundHalfAway(AppUtils.getDensity(view) * halfSeparatorSize)
            view.layoutParams = layoutParams
            AppUtils.applyTextStyle(this.subtitleView, titleStyle)
        }
        // Text and the media aspect ratio are reapplied on any change, because the casing flags
        // come from the brick while the strings and ratio involve the item.
        if (dirtyFlags and 7 != 0L) {
            AppUtils.setTextCase(this.titleView, title, isUpperCaseDate, isLowerCaseDate)
            AppUtils.setTextCase(this.categoryView, categoryTitle, isUpperCaseMeta, isLowerCaseMeta)
            AppUtils.setTextCase(this.subtitleView, subtitle, isUpperCaseTitle, isLowerCaseTitle)
            AppUtils.setAspectRatio(this.mediaView, mediaRatio)
        }
        // Only a full rebind attaches the listener, because the listener object never changes and
        // looks up the current item itself on each click.
        if (dirtyFlags and 4 != 0L) {
            AppUtils.setOnClickListenerSafe(this.rootLayout, this.onClickListener)
        }
    }
}
