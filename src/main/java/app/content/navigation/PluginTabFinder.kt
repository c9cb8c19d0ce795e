package app.content.navigation

import androidx.fragment.app.FragmentActivity
import app.json.getJsonAt
import app.media.ResultCallback
import app.plugin2.Plugin
import app.ui.AppUtils
import app.ui.badge.TabType
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.sciencrew.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Stores the index of the plugin tab in the bottom navigation that shows the same plugin url as [plugin],
 * then resumes [cont].
 */
private class PluginTabFinder(
    private val cont: Continuation<Unit>,
    private val plugin: Plugin,
    private val selectedIndex: Ref.ObjectRef<Int>,
    private val contentNavigation: ContentNavigation
) : ResultCallback {
    override fun onResult(activity: FragmentActivity) {
        // Match the tab from the current layout
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).let navSelector@{ view ->
            AppUtils.getNavTabs(view).forEachIndexed { tabIndex, tab ->
                if (tab.type == TabType.PLUGIN) {
                    // Load plugin from params
                    var tabPlugin: Plugin? = null
                    val params = tab.params
                    // A plugin tab without params yields no plugin and cannot match.
                    if (params != null) {
                        var url = params.getJsonAt("url").valueAs(String::class.java, false)
                        // Try url first
                        tabPlugin = (url?.let { AppUtils.toHttpUrlOrNull(it) })?.let { url ->
                            Plugin.fromUrl(url, contentNavigation.configRepository)
                        }
                        // fromData runs only when the url path gave no plugin.
                        if (tabPlugin == null) {
                            // Try from data
                            tabPlugin = Plugin.fromData(params, contentNavigation.configRepository, null)
                        }
                    }

                    // Tabs are compared by plugin url alone; if several tabs match, the last index
                    // wins.
                    if (tabPlugin != null && tabPlugin.url == plugin.url) {
                        selectedIndex.element = tabIndex
                    }
                }
            }
        }
        // Always resumes once after all tabs, even with no match.
        cont.resume(Unit)
    }
}
