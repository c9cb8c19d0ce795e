/*
 * Builds a debug settings table of app, device and user details plus maintenance buttons, and
 * handles clicks on its items. Property initializers and the init block run in declaration order,
 * so the translated button fields exist before init assembles four sections and publishes them
 * through mutableSections. onItemClicked sends menu items to raw-text viewer screens by putting a
 * BasicTableParcelable into a navigation Bundle, and sends button items to wipes, resets and
 * refreshes. Most of the slow work runs in coroutines, and most buttons hide themselves by setting
 * their visible value to false.
 */
package app.debug.table

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.content.res.Resources
import androidx.navigation.findNavController
import androidx.room.withTransaction
import app.alert.AlertParams
import app.article.context.ScreenContext
import app.i18n.StringKey
import app.media.dispatcher as background
import app.media.toPrettyJson
import app.settings.SettingsMenuType
import app.settings.table.TableItem
import app.settings.table.TableSection
import app.settings.table.TableViewModel
import app.settings.table.value
import app.table.items.ButtonTableItem
import app.table.items.KeyValueTableItem
import app.table.items.MenuTableItem
import app.table.items.TextItem
import app.ui.navigateSafe
import app.ui.postOrSetValue
import app.ui.AppUtils.toJsonMap
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.ortec.sciencrew.BuildConfig
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Takes its root context from the given ScreenContext. The injected coroutineScope is used only by
 * the unsynced-events query; every other coroutine here is launched on GlobalScope.
 */
class AppDebugTable(
    title: String?,
    _context: ScreenContext,
    private val coroutineScope: CoroutineScope
) : TableViewModel(title, _context.rootContext) {
    /**
     * Dispatches first on the item type, then on its key. Keys that match no branch, and items of
     * any other type, do nothing. onView supplies the NavController, and longPress is never read,
     * so a long press acts the same as a tap.
     */
    override fun onItemClicked(item: TableItem, onView: View, longPress: Boolean) {
        when (item) {
            is MenuTableItem -> when (item.key) {
                DebugAction.REMOTE_CONFIG -> {
                    // Passes the root context as a parcelable, with a null second argument, to the
                    // destination screen.
                    val destinationVariables = NavDestinationVariables(context.toParcelable(), null)
                    val args = Bundle().apply {
                        putParcelable("navDestinationVariables", destinationVariables)
                        // The remote config data becomes a JSON map, and the !! throws if
                        // toJsonMap returns null. That map is pretty-printed into a one-element
                        // list, wrapped as a map with a single fields entry, and converted again,
                        // so the viewer gets one text block under fields.
                        putParcelable("BASIC_TABLE_PARCELABLE", BasicTableParcelable(
                            type = SettingsMenuType.VIEW_RAW_TEXT,
                            title = item.subtitle.value,
                            params = toJsonMap(context.remoteConfig.data)!!.let {
                                listOf(it.toPrettyJson())
                            }.let {
                                toJsonMap(
                                    mapOf(
                                        "fields" to it
                                    )
                                )
                            }
                        ))
                    }

                    // All three viewer branches open the same destination,
                    // R.id.to_basicTableFragment, with the same two Bundle keys.
                    onView.findNavController()
                        .navigateSafe(R.id.to_basicTableFragment, args)
                }
                DebugAction.PROFILE -> {
                    val destinationVariables = NavDestinationVariables(context.toParcelable(), null)
                    val args = Bundle().apply {
                        putParcelable("navDestinationVariables", destinationVariables)
                        // Same shape as the remote-config branch: the profile's JSON is
                        // pretty-printed into a one-element list under fields, but the final map
                        // is passed in its string form.
                        putParcelable("BASIC_TABLE_PARCELABLE", BasicTableParcelable(
                            type = SettingsMenuType.VIEW_RAW_TEXT,
                            title = item.subtitle.value,
                            params = context.userProfile?.let {
                                listOf(it.toJson().toPrettyJson())
                            }?.let {
                                toJsonMap(
                                        mapOf(
                                                "fields" to it
                                        )
                                )
                            }.toString()
                        ))
                    }

                    onView.findNavController()
                        .navigateSafe(R.id.to_basicTableFragment, args)
                }
                DebugAction.UNSYNCED_EVENTS -> {
                    // Adds Dispatchers.IO to the injected scope's context, so the database read
                    // runs off the main thread but is still cancelled with that scope.
                    coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.IO) {
                        val fields = context.database.analyticsEventDao().getAll().map {
                            it.jsonValue.toPrettyJson()
                        }

                        // With no stored events nothing happens: no screen opens and no message is
                        // shown.
                        if (fields.isNotEmpty()) {
                            val rootContext = context
                            val destinationVariables = NavDestinationVariables(rootContext.toParcelable(), null)
                            val args = Bundle().apply {
                                putParcelable("navDestinationVariables", destinationVariables)
                                putParcelable("BASIC_TABLE_PARCELABLE", BasicTableParcelable(
                                        type = SettingsMenuType.VIEW_RAW_TEXT,
                                        title = item.subtitle.value,
                                        params = toJsonMap(mapOf(Pair("fields", fields)))
                                        ))
                            }
                            // A NavController must be used on the main thread, so only the
                            // navigation step switches back to Main.
                            withContext(Dispatchers.Main) {
                                onView.findNavController()
                                        .navigateSafe(R.id.to_basicTableFragment, args)
                            }
                        }
                    }

                }
            }
            is ButtonTableItem -> when (item.key) {
                DebugAction.REFRESH -> {
                    // The refresh runs on GlobalScope, so it keeps going after navigateUp below
                    // leaves this screen, and runCatching discards any exception it throws.
                    GlobalScope.launch {
                        runCatching {
                            context.networkClient.initiateFullRefresh()
                        }
                    }

                    // Navigates up at once, without waiting for the refresh to finish.
                    onView.findNavController().navigateUp()
                }
                DebugAction.WIPE_PROPERTIES -> {
                    // Runs on the calling thread. It clears the access token, writes null under
                    // the push token key and saves it with apply, then runs the logout data
                    // cleaner.
                    wipePropertiesItem.visible.value = false
                    context.platform.app.accessTokenRepository.setToken(null)
                    val tokenStore = context.platform.app.pushNotificationsTokenRepository
                    tokenStore.preferencesStore.edit().putString(tokenStore.tokenKey, null).apply()
                    context.platform.app.authenticationClient.logoutClient.dataCleaner.clearData()
                }
                DebugAction.WIPE_DATABASE -> {
                    wipeDatabaseItem.visible.value = false
                    // clearAllTables runs inside Room's withTransaction on the background
                    // dispatcher, because Room rejects clearAllTables on the main thread.
                    GlobalScope.launch(Dispatchers.background) {
                        context.database.withTransaction {
                            context.database.clearAllTables()
                        }
                    }
                }
                DebugAction.CLEAR_WEBVIEW -> {
                    clearWebViewItem.visible.value = false
                    // A temporary WebView on the application context exists only to call
                    // clearCache(true), which also deletes disk files, and clearHistory. It is
                    // destroyed straight after.
                    WebView(context.platform.app.appContext).apply {
                        clearCache(true)
                        clearHistory()
                        destroy()
                    }

                    GlobalScope.launch(Dispatchers.background) {
                        // removeAllCookies with a null callback starts the removal, and flush then
                        // writes the cookie store to persistent storage.
                        CookieManager.getInstance().removeAllCookies(null)
                        CookieManager.getInstance().flush()
                    }
                }
                DebugAction.RESET_WIZARD -> {
                    resetWizardItem.visible.value = false
                    // The safe call skips the reset when no profile is loaded, and runCatching
                    // drops any failure; in both cases the button stays hidden.
                    GlobalScope.launch(Dispatchers.background) {
                        runCatching {
                            context.userProfile?.resetCompletedWizards(context.analytics)
                        }
                    }
                }
                DebugAction.RESET_DISMISSED_FORMS -> {
                    // The coroutine is launched before the button is hidden. With no profile
                    // loaded, the safe call does nothing.
                    GlobalScope.launch {
                        context.userProfile?.resetDismissedForms(context)
                    }
                    resetDismissedItem.visible.value = false
                }
                DebugAction.REBUILD_INDEX -> {
                    // All texts come from the translator. The confirm callback ignores both of its
                    // arguments and navigates with R.id.action_contentFragment_self, and this
                    // button stays visible.
                    val alert = with(context.translator) {
                        AlertParams(
                            title = translateKey(StringKey.DEBUG_REBUILD_INDEX_DIALOG_TITLE),
                            message = translateKey(StringKey.DEBUG_REBUILD_INDEX_DIALOG_MESSAGE),
                            confirm = translateKey(StringKey.DEBUG_REBUILD_INDEX_DIALOG_BUTTON),
                            cancel = translateKey(StringKey.CANCEL)
                        ) }

                    context.alertPresenter.showAlertDialog(alert) { _, _ ->
                        context.platform.app.navigation.navigateTo(R.id.action_contentFragment_self)
                    }
                }
                DebugAction.IMAGE_RESET -> {
                    // The confirm button reuses the rebuild-index confirm label.
                    val alert = with(context.translator) {
                        AlertParams(
                            title = translateKey(StringKey.DEBUG_RESET_CACHE_DIALOG_TITLE),
                            message = translateKey(StringKey.DEBUG_RESET_CACHE_DIALOG_MESSAGE),
                            confirm = translateKey(StringKey.DEBUG_REBUILD_INDEX_DIALOG_BUTTON),
                            cancel = translateKey(StringKey.CANCEL)
                        ) }

                    // The button is hidden only inside the callback. The labelled
                    // this@AppDebugTable is needed because inside launch, this refers to the
                    // CoroutineScope.
                    context.alertPresenter.showAlertDialog(alert) { _, _ ->
                        imageResetItem.visible.value = false
                        GlobalScope.launch {
                            this@AppDebugTable.handleSelectJob()
                        }
                    }
                }
            }
        }
    }

    /**
     * Created lazily, on first access from its click branch. Its label is a fixed English string,
     * not a translated key.
     */
    private val wipePropertiesItem by lazy {
        ButtonTableItem(DebugAction.WIPE_PROPERTIES, this).apply {
            subtitle.value = "Wipe properties"
        }
    }

    /**
     * Lazy like wipePropertiesItem, with a fixed English label.
     */
    private val wipeDatabaseItem by lazy {
        ButtonTableItem(DebugAction.WIPE_DATABASE, this).apply {
            subtitle.value = "Wipe database"
        }
    }

    /**
     * Lazy like wipePropertiesItem, with a fixed English label.
     */
    private val clearWebViewItem by lazy {
        ButtonTableItem(DebugAction.CLEAR_WEBVIEW, this).apply {
            subtitle.value = "Clear WebView cache"
        }
    }

    /**
     * Built eagerly and declared above init, so it exists when init places it in the action
     * section. Its label is translated once, at construction.
     */
    private val resetWizardItem =
        context.translator.translateKey(StringKey.SETTINGS_WIZARD_RESET_BUTTON).let {
            ButtonTableItem(DebugAction.RESET_WIZARD, this).apply {
                subtitle.value = it
            }
        }

    /**
     * Eager and translated at construction, like resetWizardItem.
     */
    private val resetDismissedItem =
        context.translator.translateKey(StringKey.SETTINGS_RESET_DISMISSED_FORMS).let {
            ButtonTableItem(DebugAction.RESET_DISMISSED_FORMS, this).apply {
                subtitle.value = it
            }
        }

    /**
     * Eager and translated at construction, like resetWizardItem.
     */
    private val imageResetItem =
        context.translator.translateKey(StringKey.DEBUG_RESET_CACHE_BUTTON).let {
            ButtonTableItem(DebugAction.IMAGE_RESET, this).apply {
                subtitle.value = it
            }
        }

    /**
     * Formats a fixed epoch-millisecond string as yyyy-MM-dd HH:mm:ss in UTC, so the result does
     * not depend on the device time zone. For example, an input of 0 would give 1970-01-01
     * 00:00:00.
     */
    private fun buildDate(): String {
        val timestamp = "1623935230902"

        // toLong throws NumberFormatException if the string holds anything but an optional sign
        // and digits.
        val date = Date(timestamp.toLong())

        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC")

        return formatter.format(date)
    }

    /**
     * Collects all four sections in a local list and publishes a read-only copy once at the end,
     * so every row appears together.
     */
    init {
        val sections = mutableListOf<TableSection>()

        // Build details: the versions are fixed strings, app id and deploy type come from
        // BuildConfig, and Configuration shows the remote config's hash.
        sections.add(TableSection(listOf(
                KeyValueTableItem(title = "App Version",
                        subtitle = "1.0.0 (210617130)",
                        table = this),
                KeyValueTableItem(title = "Core Version",
                        subtitle = "3.1.1",
                        table = this),
                KeyValueTableItem(title = "App id",
                        subtitle = BuildConfig.APPLICATION_ID,
                        table = this),
                KeyValueTableItem(title = "Build date",
                        subtitle = buildDate(),
                        table = this),
                KeyValueTableItem(title = "Magazine",
                        subtitle = context.rootContext.platform.app.appPreferencesRepository.magazineConfiguration.platform,
                        table = this),
                KeyValueTableItem(title = "Deploy type",
                        subtitle = BuildConfig.BUILD_TYPE,
                        table = this),
                KeyValueTableItem(title = "Configuration",
                        subtitle = context.remoteConfig.dataHash,
                        table = this)), table = this))

        // Device details are read from the system each time the table is built. ANDROID_ID falls
        // back to - when getString returns null, and Screen reads, for example, 1080x2400 -
        // 420dpi.
        sections.add(TableSection(listOf(
                KeyValueTableItem(title = "Device id",
                        subtitle = Settings.Secure.getString(context.platform.app.appContext.contentResolver,
                                Settings.Secure.ANDROID_ID) ?: "-",
                        table = this),
                KeyValueTableItem(title = "App starts",
                        subtitle = context.platform.app.appPreferencesRepository.getPreferencesOrDefault().numberOfAppStarts.toString(),
                        table = this),
                TextItem(title = "Device",
                        subtitle = Build.MANUFACTURER + " " + Build.MODEL + " - Android " + Build.VERSION.RELEASE,
                        table = this),
                KeyValueTableItem(
                        title = "Screen",
                        subtitle = Resources.getSystem().displayMetrics.let {
                            "${it.widthPixels}x${it.heightPixels} - ${it.densityDpi}dpi"
                        },
                        table = this),
                KeyValueTableItem(title = "Locale",
                        subtitle = Locale.getDefault().displayName,
                        table = this)), table = this))

        // Both values are null when no user profile is loaded.
        sections.add(TableSection(listOf(
                KeyValueTableItem(title = "User id",
                        subtitle = context.userProfile?.uid,
                        table = this),
                KeyValueTableItem(title = "User name",
                        subtitle = context.userProfile?.fullName,
                        table = this)), table = this))

        // Action buttons. The three translated fields are reused here, while the rebuild-index and
        // refresh buttons are created inline and kept in no field.
        sections.add(TableSection(listOf(
                imageResetItem,
                ButtonTableItem(DebugAction.REBUILD_INDEX, this).apply {
                    subtitle.value = context.translator.translateKey(StringKey.DEBUG_REBUILD_INDEX_BUTTON)

                },
                resetWizardItem,
                resetDismissedItem,
                ButtonTableItem(DebugAction.REFRESH, this).apply {
                    subtitle.value = context.translator.translateKey(StringKey.SETTINGS_WIZARD_REFRESH_BUTTON)
                }
        ), table = this))

        // Publishes the snapshot through the inherited mutableSections using the app.ui
        // postOrSetValue helper.
        mutableSections.postOrSetValue(sections.toList())
    }
}
