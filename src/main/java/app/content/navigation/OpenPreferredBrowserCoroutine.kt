/*
 * Opens a link in a web view screen, a custom tab session or an external app, depending on the
 * browser type. Links opened without an entry point are then recorded as an analytics event.
 */
package app.content.navigation

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.alert.AlertParams
import com.renmetix.androidcore.engine.statistics.StatisticsEvent
import app.article.context.ComponentContext
import app.json.getJsonAt
import app.plugin2.BrowserType
import app.ui.toJsonMap
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.TimeZone

internal suspend fun ContentNavigation.openPreferredBrowserCoroutine(browserTypeParam: BrowserType?, uri: Uri?, entryPoint: String?, view: View?): Unit? {
    // Without an explicit type, the browser type configured in the layout settings is used
    val browserType = browserTypeParam ?: rootContext.layoutState.featureConfig.defaultPluginBrowserType?.let { code -> BrowserType.values().firstOrNull { b -> b.code == code } } ?: BrowserType.EMBEDDED
    // A null uri yields null at once, so nothing is opened and nothing is logged.
    return uri?.let {
        when (browserType) {
            BrowserType.WEBVIEW -> {
                // The web view screen gets a component context with the tab bar hidden, plus the
                // url and entry point as navigation variables.
                val context = ComponentContext(rootContext).apply { hideTabBar = true }
                val variables = mapOf("url" to it.toString(), "entryPointUrl" to entryPoint)
                val bundle = Bundle()
                bundle.putParcelable("navDestinationVariables", NavDestinationVariables(context.toNavState(), variables.toJsonMap()))
                // Navigation runs on the main dispatcher because it touches the UI.
                withContext(Dispatchers.Main) { OpenPreferredBrowserFn(view, bundle).invoke(this) }
            }

            BrowserType.EMBEDDED -> {
                // Fallback chain: first a session through the shared custom tabs connection, then
                // a direct custom tab launch if that throws, and finally an error alert if both
                // fail.
                try {
                    rootContext.platform.app.chromeTabsConnection.enqueueTask(OpenSessionLambda(this, it))
                } catch (e: Throwable) {
                    try {
                        activityActions.execute(CustomTabLauncher(it))
                    } catch (e2: Throwable) {
                        val dialogs = dialogManager
                        dialogs.showAlertDialog(AlertParams("Error", "No compatible browser set as default, or error connecting to browser", "OK"))
                    }
                }
            }

            BrowserType.EXTERNAL -> {
                activityActions.execute(ViewIntentLauncher(it))
            }
        }
        // Links opened without an entry point are logged as a browser action
        if (entryPoint == null) {
            val url = it.toString()
            val item = """
      "type": "browser_action",
      "item": "$url"
    """.trimIndent()
            analytics.addChange(StatisticsEvent(data = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${item.prependIndent("    ")}
  }
""".trimIndent()))
        }
        Unit
    }
}
