/*
 * Builds a horizontal article toolbar from a pair of action lists. Assigning barItems clears the
 * row, then adds a view for each left-side action, a weighted spacer, and a view for each
 * right-side action. Each view comes from createBarItemView and is then given its action's word by
 * showWord. createBarItemView chooses a text label, an icon button, a labelled button or a toggle
 * for each action type, and wires clicks to the ArticleContext: comments, likes list, edit menu,
 * share intent and bookmark toggle. The like, comment and bookmark views are kept in fields so the
 * count and state setters can update them after they are built.
 */
package com.renmetix.androidcore.grid.article.toolbar

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.graphics.drawable.toBitmap
import app.ui.AppUtils.dpToPx
import androidx.navigation.Navigation.findNavController
import app.ui.AppUtils.getComponents
import app.ui.navigateSafe
import app.ui.tintBitmap
import com.renmetix.androidcore.android.NavDestinationVariables
import app.article.webview.ToolBarArticleStyle
import app.article.context.ArticleContext
import app.model.scope.LinkScope
import app.i18n.StringKey
import app.ui.style.IconType
import app.ui.style.LocalImageResource
import app.ui.style.StyleBase
import app.ui.style.StyleKey
import app.ui.style.TextStyle
import app.ui.applyTint
import app.feed.cell.article.BaseArticleCell
import app.feed.cell.article.ToolBarCell
import app.content.navigation.ShareArticleAction
import app.json.getByPath
import app.feed.cell.action.ActionType
import app.feed.cell.action.CellAction
import app.feed.cell.action.IconToggleButton
import app.feed.cell.action.LabeledIconButton
import app.feed.cell.action.LabeledToggleButton
import com.ortec.sciencrew.R
import java.io.StringWriter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** View that contains buttons for executing [CellAction]s. */
class ArticleToolBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    /**
     * Click handlers read this property when clicked, so a later assignment reaches them. Initial
     * checked states are read from it only when the views are built.
     */
    var articleContext: ArticleContext? = null

    /**
     * Eight dp, converted to pixels on each read. Used as the gap between neighbouring bar items.
     */
    private val childSpacing: Int
        get() = dpToPx(this, 8)

    private val iconTintColor: Int?
        get() {
            // Copied to a local so the type checks below can smart-cast it. A ToolBarCell is
            // matched before a ToolBarArticleStyle, and any other style, or none, gives no tint.
            val style = style
            return when {
                style is ToolBarCell -> style.resolveColor(StyleKey.TOOL_BAR_ICON_COLOR)
                style is ToolBarArticleStyle -> style.iconColor
                else -> null
            }
        }

    /**
     * Non-null only when the style is a ToolBarCell. Label and SOURCE views take their text style
     * and casing flags from it; otherwise they get no text style and no case change.
     */
    private val articleCellStyle: ToolBarCell?
        get() = style as? ToolBarCell

    /** Number of likes shown on the like button, if there is one. */
    var numberOfLikes: Int = 0
        set(value) {
            field = value
            // Only an already-created like button is updated; the barItems setter shows the
            // stored value on the button that it builds.
            likeButton?.also { button ->
                if (value > 0) {
                    // Example: 1 uses SINGLE_LIKE and 5 uses MULTIPLE_LIKES, whose translation has
                    // every "%d" replaced by "5". With no remote config or localization, the
                    // button gets an empty string rather than null.
                    val locKey =
                        if (value == 1) StringKey.SINGLE_LIKE else StringKey.MULTIPLE_LIKES
                    val text = getComponents(context).remoteConfigClient.currentConfig?.createLocalization()?.translateKey(locKey) ?: ""
                    button.setValue(text.replace("%d", value.toString()))
                } else {
                    // Zero or a negative count clears the value shown beside the like button.
                    button.setValue(null)
                }
            }
        }

    /** Whether this article has been liked by the reader. Updates the like button when changed. */
    var liked: Boolean = false
        set(value) {
            field = value
            // The barItems setter does not read this value. A rebuilt like button takes its state
            // from articleContext.liked instead.
            likeButton?.setChecked(value)
        }

    /** Number of comments shown on the comment button, if there is one. */
    var numberOfComments: Int = 0
        set(value) {
            field = value
            commentButton?.also { button ->
                if (value > 0) {
                    // Shown as the bare number, so 3 becomes "3", with no localized template as
                    // likes use. Zero or less clears it.
                    button.setValue(value.toString())
                } else {
                    button.setValue(null)
                }
            }
        }

    /** A bookmarked flag for this article, mirrored on the bookmark button. Null values are ignored. */
    var bookmarked: Boolean? = null
        set(b) {
            // Null leaves both the stored flag and the button unchanged.
            if (b != null) {
                field = b
                bookmarkButton?.also { button ->
                    if (button.isChecked != b) {
                        // Written only on a change, so a button that already matches is left
                        // untouched.
                        button.isChecked = b
                    }
                }
            }
        }

    /**
     * Specifies the style of this view. This will update the toolbar elements if they
     * are already created.
     */
    var style: StyleBase? = null
        set(value) {
            field = value
            // Rebuilds only when barItems is non-null and at least one side has an action. Two
            // empty lists (the initial value) or null skip the rebuild, while (emptyList, [share])
            // rebuilds every view with the new style's tint and text styles.
            if (barItems?.let { it.first.isEmpty() && it.second.isEmpty() } == false) {
                barItems = barItems
            }
        }

    private val spacer: View
        get() {
            // A new View on each read, so every build adds a fresh one. Width 0 with weight 1
            // takes all free width, which pushes the second list to the right end.
            return View(context).apply {
                layoutParams = generateDefaultLayoutParams().apply {
                    height = LayoutParams.MATCH_PARENT
                    width = 0
                    weight = 1f
                }
            }
        }

    // The like button, if it has been created
    private var likeButton: LabeledToggleButton? = null

    // The comments button, if it has been created
    private var commentButton: LabeledIconButton? = null

    // The bookmark button, if it has been created
    private var bookmarkButton: ToggleButton? = null

    /** The items on the left and right sides of the toolbar. */
    var barItems: Pair<List<CellAction>, List<CellAction>>? = Pair(emptyList(), emptyList())
        set(value) {
            field = value
            val first = value?.first
            val second = value?.second
            // All views are removed first, so each assignment, even of the same pair, builds new
            // views.
            removeAllViews()
            // Left-side items get a right margin of childSpacing. The cast below requires
            // createBarItemView's views to carry LinearLayout.LayoutParams.
            first?.forEach { action ->
                addView(createBarItemView(action).apply {
                    // showWord runs after the view is built, so it can replace the empty text that
                    // createToggleButton leaves with the action's word.
                    showWord(action)
                    layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                        rightMargin = childSpacing
                    }
                })
            }
            // The spacer is added even when both lists are empty or the pair is null.
            addView(spacer)
            // Right-side items get a left margin instead, keeping a gap between items and none at
            // the bar's outer edges.
            second?.forEach { action ->
                addView(createBarItemView(action).apply {
                    showWord(action)
                    layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                        leftMargin = childSpacing
                    }
                })
            }
            // The rebuilt like and comment buttons show the counts held before the rebuild.
            numberOfLikes = numberOfLikes
            numberOfComments = numberOfComments
        }

    init {
        // Items are laid out left to right in a single row.
        setOrientation(HORIZONTAL)
    }

    /**
     * A fixed 40 dp by 40 dp box. Callers widen it to WRAP_CONTENT where the icon needs room for
     * text.
     */
    fun createIconLayoutParams(): LinearLayout.LayoutParams {
        return generateDefaultLayoutParams().apply {
            width = dpToPx(this@ArticleToolBarView, 40)
            height = dpToPx(this@ArticleToolBarView, 40)
        }
    }

    /**
     * The placeholder art tells nothing alone: each button shows its action's word ("like" for
     * like_modern) in small type under its shape, as the bottom bar's tabs do; beside the shapes
     * the words would not fit a phone's width. A count stays beside the button.
     */
    private fun View.showWord(action: CellAction) {
        // Labelled wrappers expose their inner button, which receives the word. Any other view is
        // labelled itself.
        val button = when (this) {
            is LabeledIconButton -> iconButton
            is LabeledToggleButton -> toggleButton
            else -> this
        }
        // Skips labels, non-text views, and plain views that already have text, such as a SOURCE
        // button given its action text. A wrapper's inner button is labelled even when it has
        // text.
        if (action is CellAction.Label || button !is TextView || (button === this && !button.text.isNullOrEmpty())) return
        // Keeps only the part of the type key before the first underscore. A key with no
        // underscore is used whole.
        val word = action.type.key.substringBefore('_')
        // In the shape's colour, so that it reads on the bar as the shape does.
        iconTintColor?.let { button.setTextColor(it) }
        // A toggle shows textOn or textOff after each state change, so both must hold the word or
        // it would vanish on the first click.
        if (button is ToggleButton) {
            button.textOn = word
            button.textOff = word
        }
        button.text = word
        button.isAllCaps = true
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        // Top and bottom padding are dropped to keep the stacked icon and small word compact.
        button.setPadding(button.paddingLeft, 0, button.paddingRight, 0)
        // Moves the icon from the left slot (index 0, used by createButton) or the top slot (index
        // 1, used by createToggleButton) to the top, so the word sits below it.
        button.setCompoundDrawablesWithIntrinsicBounds(null, button.compoundDrawables[0] ?: button.compoundDrawables[1], null, null)
        // For an IconToggleButton, this listener keeps the checked or unchecked art in the top
        // slot after each change. It takes the place of any checked listener set earlier, since a
        // CompoundButton holds only one.
        if (button is IconToggleButton) button.setOnCheckedChangeListener { _, checked ->
            button.setCompoundDrawablesWithIntrinsicBounds(null, if (checked) button.checkedDrawable else button.uncheckedDrawable, null, null)
        }
    }

    /**
     * Maps one action to its view. For comment, like and bookmark actions, it also stores the view
     * in the matching field for the count and state setters. Other icon types become a 24 dp icon
     * with no click handler, and other toggle types a toggle with no handler.
     */
    fun createBarItemView(action: CellAction): View {
        return when (action) {
            is CellAction.Label -> {
                val style = articleCellStyle
                val textStyle = style?.getItemTextStyle(action.type)
                val lowerCaseEnabled = style?.isLowerCaseEnabled(action.type) ?: false
                val upperCaseEnabled = style?.isUpperCaseEnabled(action.type) ?: false
                // Only SOURCE labels react to clicks. Other labels stay plain text with no ripple.
                val onClick: ((View) -> Unit)? = if (action.type == ActionType.SOURCE) {
                    { view: View -> articleContext?.onViewClicked(view) }
                } else null
                // A null handler makes createTextView skip both the ripple and the click listener.
                createTextView(
                    action.text, textStyle, upperCaseEnabled, lowerCaseEnabled, onClick
                )
            }
            is CellAction.IconButton ->
                with(action) {
                    when (type) {
                        ActionType.COMMENTS -> {
                            // Stored in commentButton so numberOfComments can show its count. The
                            // click opens the article's comments through a presenter from the root
                            // context, and does nothing without an ArticleContext.
                            LabeledIconButton(
                                icon, false,
                                iconTintColor,
                                createIconLayoutParams(),
                                { view ->
                                    articleContext?.let {
                                        it.rootContext.createPresenter()
                                            .openArticleComments(view, it, null)
                                    }
                                },
                                style is ToolBarArticleStyle,
                                style,
                                context, 0
                            )
                                .also { commentButton = it }
                        }
                        ActionType.SOURCE -> {
                            // With iconSize 16, createButton scales and tints the icon to a 16 dp
                            // bitmap and places it left of the action text, using the SOURCE text
                            // style and casing from the ToolBarCell style.
                            createButton(
                                drawable = icon,
                                text = text,
                                iconSize = 16,
                                textStyle = articleCellStyle?.getItemTextStyle(type),
                                lowerCaseEnabled = articleCellStyle?.isLowerCaseEnabled(type) ?: false,
                                upperCaseEnabled = articleCellStyle?.isUpperCaseEnabled(type) ?: false,
                                clickHandler = { view: View -> articleContext?.onViewClicked(view) }
                            )
                        }
                        ActionType.EDIT -> {
                            createIconButton(action.icon) {
                                articleContext?.showEditMenu(it)
                            }
                        }
                        // The share text is the localized default template evaluated against
                        // shareParams, then a newline, then a link. The subject comes from a
                        // second template evaluated with the same parameters.
                        ActionType.SHARE -> createIconButton(action.icon) { view ->
                            articleContext?.also { context ->
                                val present = context.rootContext.createPresenter()
                                val t = context.shareSettings
                                val text = StringBuilder()
                                val literalTemplate = context.templateEngine.getLiteralTemplate(
                                    context.localizer.translateKey(StringKey.SHARE_DEFAULT_TEMPLATE))
                                text.append(StringWriter().also { literalTemplate.evaluate(it, t.shareParams) }.toString())
                                text.append('\n')
                                // Link choice: the article's "shareurl" meta value if it is a
                                // String, else its "link" meta value, else a URL chosen by
                                // linkType. Example: with no string meta values and a linkType
                                // that matches no LinkScope label, the code falls to UNIVERSAL and
                                // uses buildUniversalLink. A matching non-universal scope uses
                                // shareUrl instead.
                                text.append(
                                    t.article.valueFromMeta("shareurl", true)
                                        as? String
                                        ?: t.article.valueFromMeta("link", true)
                                        as? String
                                        ?: when (t.onLoad()
                                            ?.let { it.getByPath("linkType") as String? }
                                            ?.let { code -> LinkScope.values().find { it.label == code } }
                                            ?: LinkScope.UNIVERSAL) {
                                            LinkScope.UNIVERSAL -> (t.context as ArticleContext).buildUniversalLink()
                                            else -> (t.context as ArticleContext).shareUrl
                                        }
                                )
                                val subjectTemplate = context.templateEngine.getLiteralTemplate(
                                    context.localizer.translateKey(StringKey.SHARE_DEFAULT_SUBJECT))
                                val subject = StringWriter().also { subjectTemplate.evaluate(it, t.shareParams) }.toString()

                                // A plain-text ACTION_SEND intent carrying subject and text. It is
                                // handed to coreLiveData wrapped in a ShareArticleAction rather
                                // than started from this view.
                                val sendIntent: Intent = Intent().apply {
                                    this.action = Intent.ACTION_SEND
                                    putExtra(Intent.EXTRA_SUBJECT, subject)
                                    putExtra(Intent.EXTRA_TEXT, text.toString())
                                    type = "text/plain"
                                }
                                context.coreLiveData.withActivity(ShareArticleAction(context, sendIntent))
                            }
                        }
                        else -> createIconButton(action.icon)
                    }
                }
            is CellAction.Toggle -> {
                with(action) {
                    when (type) {
                        // Only LIKE_MODERN gets the second handler, which opens the likes list.
                        // LIKE passes null there.
                        ActionType.LIKE_MODERN, ActionType.LIKE -> {
                            // The checked state starts from articleContext.liked, not from the
                            // liked property. The first handler toggles the like, and the view is
                            // stored in likeButton for the count and liked setters.
                            LabeledToggleButton(
                                icon,
                                articleContext?.liked?.value ?: false,
                                iconTintColor,
                                createIconLayoutParams(),
                                { articleContext?.toggleLike() },
                                if (type == ActionType.LIKE_MODERN) {
                                { view: View ->
                                    articleContext?.let { context ->
                                        if (context.article.numberOfLikes != null) {
                                            // Navigation happens only for a known count above
                                            // zero. A null count or 0 likes makes the second
                                            // handler do nothing.
                                            if (context.article.numberOfLikes!! > 0) {
                                                context.rootContext.createPresenter()
                                                // The destination receives the article context as a
                                                // Parcelable under the "navDestinationVariables"
                                                // key, and navigateSafe is given the likes fragment
                                                // action id.
                                                val bundle = Bundle()
                                                bundle.putParcelable(
                                                    "navDestinationVariables",
                                                    NavDestinationVariables(context.toParcelable(), null)
                                                )
                                                findNavController(view).navigateSafe(
                                                    R.id.to_articleLikesFragment, bundle
                                                )
                                            }
                                        }
                                    }
                                }
                            } else null,
                                style is ToolBarArticleStyle,
                                when (val ccstyle = style) {
                                    // Without a style, an ArticleContext yields a BaseArticleCell
                                    // built from it. With neither, null is passed.
                                    null -> articleContext?.let{ BaseArticleCell(it, null, null) }
                                    else -> ccstyle
                                },
                                context
                            )
                                .also { likeButton = it }
                        }
                        ActionType.BOOKMARK -> {
                            // The initial state comes from the like manager's bookmarked value,
                            // not from the bookmarked property. The returned toggle is stored so
                            // the bookmarked setter can mirror later changes.
                            createToggleButton(
                                icon = icon,
                                isChecked = articleContext?.likeManager?.bookmarked?.value ?: false,
                                clickHandler = {
                                    articleContext?.likeManager?.let { manager ->
                                        GlobalScope.launch(Dispatchers.IO) {
                                            // Runs on the IO dispatcher in GlobalScope, so it is
                                            // not tied to this view's lifetime and the click
                                            // returns before it finishes.
                                            manager.toggleBookmark()
                                        }
                                    }
                                }
                            ).also { bookmarkButton = it }
                        }
                        else -> createToggleButton(icon, false, null)
                    }
                }
            }
        }
    }

    /**
     * A non-null iconSize gives a wrap-content button with 8 dp padding and an icon scaled to
     * iconSize dp. Null gives a 40 dp tall box with no padding and the icon at its own size. In
     * both cases the icon goes in the left compound slot.
     */
    fun createButton(
        drawable: LocalImageResource,
        text: String?,
        iconSize: Int?,
        textStyle: TextStyle?,
        upperCaseEnabled: Boolean,
        lowerCaseEnabled: Boolean,
        clickHandler: ((View) -> Unit)?
    ): Button {
        return Button(context).apply {
            layoutParams = if (iconSize != null) {
                generateDefaultLayoutParams().apply {
                    val padding = dpToPx(this@ArticleToolBarView, 8)
                    // Inside this apply, setPadding resolves to the Button, because the layout
                    // params have no such method.
                    setPadding(padding, padding, padding, padding)
                    width = LayoutParams.WRAP_CONTENT
                    height = LayoutParams.WRAP_CONTENT
                }
            } else {
                createIconLayoutParams().apply {
                    setPadding(0, 0, 0, 0)
                    width = LayoutParams.WRAP_CONTENT
                }
            }
            // Zeroing the minimum sizes lets the button shrink to its icon and text instead of the
            // platform button minimum.
            minWidth = 0
            minimumWidth = 0
            minHeight = 0
            minimumHeight = 0

            // The tint colours the text first, and a textStyle below overrides it.
            if (iconTintColor != null) {
                setTextColor(iconTintColor!!)
            }

            setText(
                text?.run {
                    // Upper case wins when both flags are set.
                    when {
                        upperCaseEnabled -> this.uppercase(Locale.getDefault())
                        lowerCaseEnabled -> this.lowercase(Locale.getDefault())
                        else -> this
                    }
                }
            )

            textStyle?.let {
                setTextSize(it.size)
                typeface = it.typeface
                setTextColor(it.style)
            }

            // With an explicit icon size the icon is scaled and tinted as a bitmap.
            val backgroundDrawable = if (iconSize != null) {
                // If the drawable cannot be loaded or converted, this yields null, and the line
                // below tries the unscaled drawable instead.
                this.context.let { drawable.loadDrawable(it) }?.toBitmap()?.let {
                    Bitmap.createScaledBitmap(
                        it,
                        dpToPx(
                            this@ArticleToolBarView,
                            iconSize
                        ),
                        dpToPx(
                            this@ArticleToolBarView,
                            iconSize
                        ), true
                    )
                }?.tintBitmap(iconTintColor)?.let { bitmap ->
                    BitmapDrawable(resources, bitmap)
                }
            } else null

            // The icon goes in the left slot; showWord may later move it to the top.
            setCompoundDrawablesWithIntrinsicBounds(backgroundDrawable ?: this.context.let { drawable.loadDrawable(it) }?.apply { applyTint(iconTintColor) }, null, null, null)
            // A transparent background removes the default button shape, leaving only icon and
            // text.
            setBackgroundColor(Color.TRANSPARENT)

            if (clickHandler != null) {
                setOnClickListener(ClickListener(clickHandler))
            }
        }
    }

    /**
     * Wraps a lambda as a View.OnClickListener and passes the clicked view through.
     */
    class ClickListener(private val handler: (View)->Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            handler(v)
        }
    }

    /**
     * A label view centred vertically in the row. Text style, casing and click handling follow the
     * same rules as createButton.
     */
    fun createTextView(
        text: String?,
        textStyle: TextStyle?,
        upperCaseEnabled: Boolean,
        lowerCaseEnabled: Boolean,
        clickHandler: ((View)->Unit)?
    ): TextView {
        return TextView(context).also {
            it.layoutParams = generateDefaultLayoutParams().apply {
                gravity = Gravity.CENTER_VERTICAL
            }

            textStyle?.let { style ->
                it.typeface = style.typeface
                it.textSize = style.size
                it.setTextColor(style.style)
            }

            if (clickHandler != null) {
                // Ripple feedback on click
                val outValue = TypedValue()
                // Resolves the theme's selectableItemBackground to a resource id and sets it as
                // foreground, so the ripple draws over the text without replacing any background.
                it.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                it.foreground = AppCompatResources.getDrawable(it.context, outValue.resourceId)
                it.setOnClickListener(ClickListener(clickHandler))
            }

            it.text = text?.run {
                when {
                    upperCaseEnabled -> this.uppercase(Locale.getDefault())
                    lowerCaseEnabled -> this.lowercase(Locale.getDefault())
                    else -> this
                }
            }
        }
    }

    /**
     * Scales the art for both states to 24 dp squares tinted with iconTintColor, and swaps them in
     * the top slot as the checked state changes.
     */
    fun createToggleButton(
        icon: IconType,
        isChecked: Boolean,
        clickHandler: ((View) -> Unit)?
    ): AppCompatToggleButton {
        return AppCompatToggleButton(context).also { toggleButton ->
            val offIcon =
                Bitmap.createScaledBitmap(
                    icon.getDrawable(toggleButton.context).toBitmap(),
                    dpToPx(this, 24),
                    dpToPx(this, 24),
                    true
                ).tintBitmap(iconTintColor).let {
                    BitmapDrawable(toggleButton.context.resources, it)
                }

            val onIcon = icon.loadSelectedDrawable(toggleButton.context)?.let { drawable ->
                Bitmap.createScaledBitmap(
                    drawable.toBitmap(),
                    dpToPx(this, 24),
                    dpToPx(this, 24),
                    true
                ).tintBitmap(iconTintColor).let {
                    BitmapDrawable(toggleButton.context.resources, it)
                }
            }

            // Without a selected variant, onIcon stays null, so a checked toggle shows no icon.
            // The warning is the only sign of this.
            if (onIcon == null) {
                Log.w("ArticleEntity", "Toolbar toggle icon '$icon' does not have a selected variant.")
            }

            with(toggleButton) {
                // A null handler clears the click listener, so a click then only flips the checked
                // state.
                setOnClickListener(clickHandler?.let { ClickListener (it) })
                this.isChecked = isChecked
                setBackgroundColor(Color.TRANSPARENT)

                layoutParams = createIconLayoutParams().apply {
                    // These padding values are in pixels, and setPadding here applies to the
                    // toggle, not to its layout params.
                    setPadding(8, 8, 8, 8)
                    width = LayoutParams.WRAP_CONTENT
                }

                minWidth = 0
                minimumWidth = 0

                // The initial art follows isChecked, since the listener below fires only on later
                // changes.
                if (isChecked) {
                    setCompoundDrawablesWithIntrinsicBounds(
                        null, onIcon, null, null
                    )
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(
                        null, offIcon, null, null
                    )
                }

                setOnCheckedChangeListener { _, isChecked ->
                    val drawable = if (isChecked) onIcon else offIcon
                    this.setCompoundDrawablesWithIntrinsicBounds(
                        null, drawable, null, null
                    )
                }

                // All three texts are emptied so only the icon shows. showWord, run afterwards by
                // the barItems setter, may set them to the action's word.
                setText("")
                textOn = ""
                textOff = ""
            }
        }
    }

    /**
     * Defaults to a 24 dp scaled icon with no text and no handler, so plain-icon actions from
     * createBarItemView are not clickable unless a handler is given.
     */
    fun createIconButton(icon: LocalImageResource, text: String? = null, iconSize: Int? = 24,
                         textStyle: TextStyle? = null,
                         upperCaseEnabled: Boolean = false, lowerCaseEnabled: Boolean = false,
                         clickHandler: ((View)->Unit)? = null): Button {
        return createButton(icon, text, iconSize, textStyle,
            upperCaseEnabled, lowerCaseEnabled, clickHandler)
    }
}
