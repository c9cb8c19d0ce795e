/*
 * Backs an article detail screen. It reads style settings from the optional params map, builds the
 * bottom bar actions from them, and rebuilds the article HTML each time the merged title stream in
 * actionItems emits. becameVisible publishes the navigation bar config and switches the login
 * screen on or off. It then marks the article's notifications as read off the main thread and
 * records visibleSince. sendPauseEvent later reads and clears visibleSince, so becameVisible must
 * run first for a view-time event to be sent.
 */
package app.article.detail

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.ContentType
import app.analytics.PageType
import app.analytics.PageViewEventData
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.article.webview.ArticleDetailModel
import app.article.webview.ToolBarArticleStyle
import app.feed.cell.action.ActionType
import app.json.getJsonAt
import app.media.BaseViewModel
import app.navbar.button.BarButton
import app.navbar.button.TopBarConfig
import app.navbar.button.buildConfig
import app.navbar.button.copy
import app.ui.postOrSetValue
import app.ui.style.IconType
import app.ui.style.StyleKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class ArticleDetailViewModel(val context: ArticleContext, val params: Map<String, Any?>?) :
    BaseViewModel() {
  val styleConfig: ArticleDetailModel =
      ArticleDetailModel(context, params?.getJsonAt("style")?.cast<Map<String, Any?>>())
  val toolbarVisible: LiveData<Boolean> =
      context.networkClient.sessionState.map { it as Boolean }
  val scope = context.networkClient.isLoading

  /**
   * Merges two title sources. Each emission from the stats source calls titleObserver with index
   * 0, and each from the author source with index 1. The author source is added only when
   * authorTitleLiveData is non-null, and distinctUntilChanged drops repeated values.
   */
  val actionItems: MediatorLiveData<String> by lazy {
    MediatorLiveData<String>().apply {
      // these are never called if there are no observers...
      addSource(context.statsSourceLiveData.distinctUntilChanged()) { titleObserver(0, it) }
      context.authorTitleLiveData?.let {
        addSource(it.distinctUntilChanged()) { value -> titleObserver(1, value) }
      }
    }
  }
  /** The article's page for the web view, rendered again whenever its title line changes. */
  val html: LiveData<String> by lazy { actionItems.map { styleConfig.renderHtml() } }
  val toolbarState = ToolBarArticleStyle(context)

  // bottom bar
  val leftItems =
      context.createActions(
          styleConfig.getActionTypes(StyleKey.BOTTOM_BAR_LEFT_ITEMS)
              ?: listOf(ActionType.COMMENTS, ActionType.LIKE))

  val rightItems =
      context.createActions(
          styleConfig.getActionTypes(StyleKey.BOTTOM_BAR_RIGHT_ITEMS)
              ?: listOf(ActionType.SHARE, ActionType.BOOKMARK))
  val allItems =
          leftItems.map { context.toCellAction(it) } to rightItems.map { context.toCellAction(it) }

  /**
   * A null HIDE_TOOL_BAR result counts as not hidden. For example, with 2 left actions, 0 right
   * actions and a null flag, the bar is shown; with 0 and 0 it is never shown.
   */
  val showBottomBar: Boolean =
      styleConfig.resolveBoolean(StyleKey.HIDE_TOOL_BAR) != true && (leftItems.size + rightItems.size > 0)

  fun becameVisible(){
    // The nav bar step is skipped only when hideNavBar is true; an absent or null flag shows it.
    if (params?.getJsonAt("hideNavBar")?.asBoolean() != true) {
      // The title falls back in order: the params title, then the parent channel's summary, then
      // this context's summary, then the cached title.
      val title =
          params?.getJsonAt("title")?.cast<String>() ?:
      when (val c = context.parent) {
        is ChannelContext -> c.summary
        else -> null
      } ?: (context.summary ?: context.cachedTitle)
      val buttons = mutableListOf<BarButton>()
      val navBar =
          styleConfig.buildConfig(
              title,
              showTitle = params?.getJsonAt("collapsibleNavBar")?.asBoolean() ?: false,
              hideBackButton = params?.getJsonAt("inMasterDetailView")?.asBoolean() ?: false)
      val channel = (context.parent as? ChannelContext)?.channel
      val isBookmarksChannel = channel?.category == "bookmarks_channel"
      // Inside the bookmarks channel, or when bookmarking is not allowed, the config is posted
      // unchanged; otherwise the bookmarks button is added after the config's existing buttons.
      if (isBookmarksChannel || !context.canPerform(ActionType.BOOKMARK)) {
        mutableState.postOrSetValue(navBar)
      } else {

        buttons.add(
            BarButton.TitledButton(IconType.BOOKMARKS, title = "bookmarks", clickHandler = { view: View ->
              context.createPresenter().openBookmarks(view, context)
            }))
        mutableState.postOrSetValue(navBar.copy(buttons = navBar.buttons + buttons))
      }
    }
    val app = context.networkClient
    if(context.hideTabBar){
      app.disableLoginScreen()
    }else {
      app.enableLoginScreen()
    }

    // This runs on the IO dispatcher. Notifications are marked read only for a logged-in user, and
    // collectSource runs either way.
    viewModelScope.launch(Dispatchers.IO) {
      if (context.rootContext.platform.app.authenticationClient.isLoggedIn()) {
        context.networkClient.notificationCenterClient.markArticleNotificationsForArticleAsRead(context.article.id)
      }
      collectSource(context.settingsStore)
    }
    // This stamp is the start time sendPauseEvent measures against.
    visibleSince = Date()
  }


  var scrollPosition: Int = 0
  /**
   * The emitted value is not read; the text comes from the context. Index 1 gives authorTitle. Any
   * other index gives the first non-empty text among the stats, summary and cached-title annotated
   * strings. Assigning value needs the main thread.
   */
  private fun <T> titleObserver(index: Int, it: T) {
    actionItems.value =
        when (index) {
          1 ->
              context.authorTitle
          else ->
              context.statsSourceAnnotatedString.ifEmpty {
                context.summaryAnnotatedString.ifEmpty { context.cachedTitleAnnotatedString }
              }.toString()
        }
  }

  fun getTitleLiveData(): MediatorLiveData<String> {
    return actionItems
  }

  /**
   * Stays null until becameVisible runs, and while it is null sendPauseEvent sends nothing.
   */
  var visibleSince: Date? = null
  override fun getSession(): PageType {
    return screenType
  }

  override fun getSettings(): PageViewEventData {
    return pageKey
  }

  val screenType: PageType = PageType.ARTICLE_DETAIL
  val pageKey: PageViewEventData =
      PageViewEventData(ContentType.ARTICLE, context.article.id.toString())


}
