/*
 * Backs a settings screen built from a named settings layout, or from "main" when the style args
 * name none. becameVisible publishes the top bar, toggles the login screen, clears selectionMade
 * and collects settings on IO. refreshIfNeeded compares the current record's checksum with the
 * last one seen and starts a full network refresh only when it changed and no selection was made.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.analytics.PageType
import app.article.context.ScreenContext
import app.json.getJsonAt
import app.media.BaseViewModel
import app.media.dispatcher
import app.navbar.button.TopBarConfig
import app.navbar.button.buildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui.postOrSetValue

class SettingsViewModel(private val context: ScreenContext, styleArgs: Map<String, Any?>?) :
    BaseViewModel() {

    private val builder = TopBarConfig(context, styleArgs)
    val isNotGuest = !context.hideTabBar
    private val styleMap: Map<String, Any?>? =
        styleArgs?.getJsonAt("name")?.cast<String>()?.let { context.layoutState.getSettings(it) }
    @JvmField
    val settings =
        SettingsTable.create(
            styleMap ?: context.layoutState.getSettings("main")!!,
            context.rootContext
        )
    /**
     * The checksum at construction is the baseline that refreshIfNeeded compares against.
     */
    private var lastChecksum = context.currentRecord?.calculateChecksum()

    fun becameVisible() {
        val config = builder.buildConfig(settings.title, true)
        mutableState.postOrSetValue(config)
        val networkClient = context.networkClient
        if (context.hideTabBar) {
            networkClient.disableLoginScreen()
        } else {
            networkClient.enableLoginScreen()
        }
        settings.selectionMade = false
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            collectSource(context.settingsStore)
        }
    }

    fun refreshIfNeeded() {
        loading = false
        context.networkClient.enableLoginScreen()
        context.currentRecord?.calculateChecksum()?.let {
            // Example: baseline A, new checksum B, no selection: B is stored and a refresh starts.
            // If a selection was made, the baseline stays A, so a later call can still refresh.
            if (it != lastChecksum && !settings.selectionMade) {
                lastChecksum = it
                // GlobalScope is not cancelled with the view model; runCatching discards any
                // failure of the refresh.
                GlobalScope.launch(Dispatchers.dispatcher()) {
                    runCatching { context.networkClient.initiateFullRefresh() }
                }
            }
        }
    }

    override fun getSession(): PageType
        = PageType.SETTINGS

}
