/*
 * Base for grid cell items: each cell has a screen context, optional extras and an optional click
 * handler. Its visibility checks, span and clickability all come from one style, built on first
 * use from the "style" entry of extras. Subclasses supply viewType and the two comparison methods,
 * and may override the texts, span and style. Clicks enter through onItemClick and reach onClick2,
 * which runs the given handler or else starts navigation from the context.
 */
package app.grid

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.article.context.ScreenContext
import app.content.navigation.ContentNavigation
import app.feed.cell.ArticleCell
import app.json.getJsonAt
import app.ui.style.StyleBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class CellItem(
  open val context: ScreenContext,
  val extras: Map<String, Any?>? = null,
  val onClick: ((View, ScreenContext) -> Unit)? = null
) {
  /**
   * The Java form of the defaults: bit 1 of [defaults] drops [extras], bit 2 drops [onClick].
   */
  constructor(
    context: ScreenContext,
    extras: Map<String, Any?>?,
    onClick: ((View, ScreenContext) -> Unit)?,
    defaults: Int
  ) : this(context, if (defaults and 2 != 0) null else extras, if (defaults and 4 != 0) null else onClick)

  abstract val viewType: Int
  open val title2: String?
    get() = null
  open val description: String?
    get() = null
  open val subtitle: String?
    get() = null
  open val isClickable: Boolean
    get() = getStyle().isPreferFullSpan
  /**
   * By default the width is ignored and the style's preferred column span is returned; subclasses
   * can override this to vary the span by width.
   */
  open fun getSpanSizeFor(width: Float?): Int = spanSize
  open val spanSize: Int
    get() = getStyle().preferredColumnSpan

  open fun createStyle(): StyleBase {
    return StyleBase(context, styleMap, null)
  }

  /**
   * Built on the first getStyle() call rather than during construction, so an overriding
   * createStyle can read subclass properties; the same instance is reused after that.
   */
  private val styleObj: StyleBase by lazy { createStyle() }
  fun getStyle(): StyleBase = styleObj

  @Suppress("UNCHECKED_CAST")
  val styleMap get() = extras?.getJsonAt("style")?.valueAs(Map::class.java, true) as Map<String, Any>?

  val tracker get() = context.layoutOptions
  val eventSink get() = context.layoutState

  /**
   * Each check needs both a style flag and a non-empty text, paired as isShowDate with title2,
   * isShowBody with description, isShowMeta with the category title and isShowTitle with subtitle.
   */
  fun hasTitle() = let { it.getStyle().isShowDate && !it.title2.isNullOrEmpty() }
  fun hasDescription() = let { it.getStyle().isShowBody && !it.description.isNullOrEmpty() }
  /**
   * The receiver is cast to ArticleCell, so this check may only be called on ArticleCell items.
   */
  fun hasCaption() = let { it.getStyle().isShowMeta && !(it as ArticleCell).getCategoryTitle().isNullOrEmpty() }
  fun hasSubtitle() = let { it.getStyle().isShowTitle && !it.subtitle.isNullOrEmpty() }

  abstract fun isSameItem(other: CellItem): Boolean
  abstract fun areContentsSame(other: CellItem): Boolean

  var selected: Boolean = false
  val selectedState = MutableLiveData(false)

  /** [onClick2] under the name the cell bindings' click listeners call. */
  fun onItemClick(itemView: View) = onClick2(itemView)

  open fun onClick2(itemView: View) {
    // A non-null onClick returns Unit, so the elvis branch runs only when onClick is null;
    // navigation is then launched on the main thread with a loading indicator.
    onClick?.invoke(itemView, context) ?: GlobalScope.launch(Dispatchers.Main) {
      ContentNavigation(context.rootContext).handleSelect(context, itemView, indicateLoading = true)
    }
  }
}
