package app.plugin

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.ContentType
import app.analytics.PageType
import app.analytics.PageViewEventData
import app.article.context.ScreenContext
import app.json.getJsonAt
import app.i18n.StringKey
import app.media.BaseViewModel
import app.media.SingleLiveEvent
import app.media.dispatcher as background
import app.navbar.button.BarButton
import app.navbar.button.WebViewTabBar
import app.navbar.button.buildConfig
import app.navbar.button.copy
import app.plugin2.ContainerType
import app.plugin2.Plugin
import app.plugin2.PluginHandler
import app.ui.badge.TabType
import app.ui.postOrSetValue
import app.ui.style.IconType
import app.ui.style.LocalImageResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Simple [BaseViewModel] for plugin and URL-based tabs. */
class PluginViewModel(
    val context: ScreenContext,
    val args: Map<String, Any?>?,
    val style: WebViewTabBar
) : BaseViewModel() {

    /** Saved view state, kept across re-creation of the view. */
    var savedState: Bundle? = null

    /** Mirrors the app's logging-in state. */
    val loggingIn: LiveData<Boolean> =
        context.dataManager().sessionState.map { it }

    /** Force a reload of this tab. */
    val refreshSignal = SingleLiveEvent<Any>()

    /** Whether swipe-to-refresh is enabled; defaults to true. */
    val swipeToRefreshEnabled = args?.getJsonAt("swipeToRefreshEnabled")
        ?.asBoolean
        ?: true

    /** Handler for the tab's plugin. */
    val pluginHandler: PluginHandler

    /** Current session. Plugins are [PageType.PLUGIN], other tabs are [PageType.WEB]. */
    private val session: PageType

    /** Properties needed for page-view tracking. */
    private val settings: PageViewEventData

    override fun getSession() = session
    override fun getSettings() = settings

    /** The refresh menu item button. */
    val refreshButton = BarButton.TitledButton(
        icon = IconType.REFRESH,
        title = "refresh",
        clickHandler = { globalRefresh() },
        enabled = true
    )

    /** Title for the empty state. */
    val emptyTitle: String = context.localizer()
        .getString(StringKey.EMPTY_ERROR_TITLE)

    /** Message for the empty state. */
    val emptyMessage: String = context.localizer()
        .getString(StringKey.EMPTY_ERROR_MESSAGE)

    /** Icon for the empty state. */
    val emptyIcon: LocalImageResource by lazy {
        LocalImageResource(EMPTY_CHANNEL_ICON_FILE_NAME)
    }

    fun becameVisible() {
        if (!loading) {
            loading = true
            mutableState.postOrSetValue(
                style.buildConfig(title = getTitle(), hideBackButton = true).let {
                    // The refresh button comes first, ahead of the buttons from the style.
                    it.copy(buttons = listOf(refreshButton) + it.buttons)
                }
            )
            // Popups disable the login screen, other tabs enable it.
            when {
                context.hideTabBar -> context.dataManager().disableLoginScreen()
                else -> context.dataManager().enableLoginScreen()
            }
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                collectSource(context.analytics)
            }
        }
    }

    override fun onCleared() {
        pluginHandler.release()
    }

    /**
     * Signal the tab to reload, then request a full data refresh for the app.
     */
    fun globalRefresh() {
        // The tab is told to reload before the full refresh starts, so it does not wait on that
        // call.
        refreshSignal.emit(null)
        viewModelScope.launch(Dispatchers.background) {
            // Any failure of the full refresh is caught and dropped, so it cannot crash the
            // coroutine or the view model.
            runCatching {
                context.dataManager().initiateFullRefresh()
            }
        }
    }

    /**
     * session and settings have no initializer, so every path here must assign them before the
     * constructor ends.
     */
    init {
        // Get the data representing this tab
        val tabType = args?.getJsonAt("tabType")
            ?.cast(String::class.java, false)
            ?.let { TabType.fromCode(it) }

        // A URL tab or missing args never yields a plugin. Otherwise "url" is parsed into an
        // HttpUrl. If it is absent, fails to parse, or fromUrl gives null, the plugin is built
        // from the full args instead.
        val plugin: Plugin? = when {
            tabType == TabType.URL -> null
            args == null -> null
            else -> args.getJsonAt("url").cast(String::class.java, false)
                ?.toHttpUrlOrNull()
                ?.let { Plugin.PluginFactory.fromUrl(it, context.remoteConfig) }
                ?: Plugin.PluginFactory.fromData(args, context.remoteConfig, null)
        }

        // Any resolved plugin makes this a PLUGIN page, and everything else a WEB page.
        session = if (plugin != null) PageType.PLUGIN else PageType.WEB

        // For a plugin, the tracked source is "entryPointUrl", falling back to the plugin's own
        // URL. For a web tab it is "url", or an empty string when that is missing.
        settings = when {
            plugin != null ->
                PageViewEventData(
                    ContentType.PLUGIN,
                    args?.getJsonAt("entryPointUrl")
                        ?.cast(String::class.java, true) ?: plugin.url.toString()
                )
            else -> PageViewEventData(
                ContentType.WEB,
                args?.getJsonAt("url")
                    ?.cast(String::class.java, true) ?: ""
            )
        }
        pluginHandler = PluginHandler(
            context = context, args = args, plugin = plugin,
            containerType = when {
                // A plugin shown with the tab bar hidden is a popup. Without a plugin there is no
                // container type.
                plugin != null -> if (context.hideTabBar) ContainerType.POPUP else ContainerType.TAB
                else -> null
            }
        )
        // Popups disable the login screen, other tabs enable it.
        when {
            // becameVisible repeats this same toggle on its first run.
            context.hideTabBar -> context.dataManager().disableLoginScreen()
            else -> context.dataManager().enableLoginScreen()
        }
    }

    /** Reads the title from the arguments, if any. */
    private fun getTitle(): String? {
        val title: String? = args?.getJsonAt("title")?.cast(
            String::class.java, true
        )
        return title
    }

    companion object {
        /** File name of the icon for the empty state. */
        private const val EMPTY_CHANNEL_ICON_FILE_NAME = "empty_channel.png"
    }
}
