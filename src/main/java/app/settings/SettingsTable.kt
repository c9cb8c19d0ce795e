package app.settings

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.article.context.ArticleContextSelector
import app.article.context.ChannelContextSelector
import app.article.context.PlatformContext
import app.article.context.ScreenContext
import app.i18n.StringKey
import app.json.JsonValue
import app.json.getJsonAt as json
import app.media.nullIfEmpty
import app.network.ConditionMatcher
import app.plugin2.BrowserType
import app.plugin2.Plugin
import app.settings.SettingsMenuType as SettingsModuleType
import app.settings.table.FormTable
import app.settings.table.TableItem
import app.settings.table.TableOptions
import app.settings.table.TableSection
import app.settings.table.TableViewModel
import app.settings.table.text
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.table.items.MenuTableItem
import app.table.items.UserProfileMenuItem
import app.ui.style.IconType
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.ortec.sciencrew.R
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.navigation.findNavController
import app.ui.postOrSetValue
import app.ui.toJsonMap
import app.ui.navigateSafe

/**
 * View model for the settings screen. The companion's create builds it from a JSON-like map, and
 * onItemClicked turns taps into navigation or presenter calls.
 */
class SettingsTable(
    title: String,
    context: PlatformContext,
    tableData: Map<String, Any?>
) : TableViewModel(title, context) {
    /**
     * Set to true only in branches that go on to navigate or open something. It stays false when a
     * branch returns early because its params or lookup are missing, and when the else branch
     * shows a toast. No shown code resets it.
     */
    var selectionMade = false

    /**
     * Built lazily from the same tableData passed to the constructor, on first access.
     */
    val options: TableOptions by lazy { SettingsTableOptions(context, tableData) }

    /** The settings screen's page style. */
    override val formTable: FormTable by lazy { SettingsPage(context, null) }

    /**
     * Builds one argument Bundle holding NavDestinationVariables from the context and the item's
     * params, then dispatches on the item key. The key is force-cast to SettingsModuleType, so an
     * item keyed with any other type throws here. The fullRefresh flag reaches only the
     * basic-table and profile destinations.
     */
    override fun onItemClicked(item: TableItem, sender: View, fullRefresh: Boolean) {
        val params = item.params
        val args = Bundle()
        // The second argument is null when the item has no params.
        val navVars = NavDestinationVariables(context = context.toParcelable(), params?.toJsonMap())
        args.putParcelable("navDestinationVariables", navVars)
        // The controller is looked up before the when, for every key. So even branches that only
        // call the presenter need sender to sit inside a navigation host.
        val controller = sender.findNavController()
        val key = item.key as SettingsModuleType
        when (key) {
            // PREFERENCES, APP_PREFERENCES, NOTIFICATIONS, WIZARD and LANGUAGE differ only in
            // tableType, and all open the basic table fragment.
            SettingsModuleType.PREFERENCES -> {
                selectionMade = true
                // The destination title comes from the item's subtitle text, not its title.
                val data = BasicTableParcelable(
                    tableType = SettingsModuleType.PREFERENCES,
                    title = item.subtitle.text,
                    params = params?.toJsonMap(),
                    isFullRefresh = fullRefresh
                )
                args.putParcelable("BASIC_TABLE_PARCELABLE", data)
                controller.navigateSafe(R.id.to_basicTableFragment, args)
            }

            SettingsModuleType.APP_PREFERENCES -> {
                selectionMade = true
                val data = BasicTableParcelable(
                    tableType = SettingsModuleType.APP_PREFERENCES,
                    title = item.subtitle.text,
                    params = params?.toJsonMap(),
                    isFullRefresh = fullRefresh
                )
                args.putParcelable("BASIC_TABLE_PARCELABLE", data)
                controller.navigateSafe(R.id.to_basicTableFragment, args)
            }

            SettingsModuleType.NOTIFICATIONS -> {
                selectionMade = true
                val data = BasicTableParcelable(
                    tableType = SettingsModuleType.NOTIFICATIONS,
                    title = item.subtitle.text,
                    params = params?.toJsonMap(),
                    isFullRefresh = fullRefresh
                )
                args.putParcelable("BASIC_TABLE_PARCELABLE", data)
                controller.navigateSafe(R.id.to_basicTableFragment, args)
            }

            SettingsModuleType.WIZARD -> {
                selectionMade = true
                val data = BasicTableParcelable(
                    tableType = SettingsModuleType.WIZARD,
                    title = item.subtitle.text,
                    params = params?.toJsonMap(),
                    isFullRefresh = fullRefresh
                )
                args.putParcelable("BASIC_TABLE_PARCELABLE", data)
                controller.navigateSafe(R.id.to_basicTableFragment, args)
            }

            SettingsModuleType.LANGUAGE -> {
                selectionMade = true
                val data = BasicTableParcelable(
                    tableType = SettingsModuleType.LANGUAGE,
                    title = item.subtitle.text,
                    params = params?.toJsonMap(),
                    isFullRefresh = fullRefresh
                )
                args.putParcelable("BASIC_TABLE_PARCELABLE", data)
                controller.navigateSafe(R.id.to_basicTableFragment, args)
            }

            // Unlike the branches above, params and the full-refresh flag are not passed, so
            // BasicTableParcelable's own defaults apply.
            SettingsModuleType.USER_ACCOUNT -> {//User Account
                selectionMade = true
                val data = BasicTableParcelable(
                    tableType = SettingsModuleType.USER_ACCOUNT,
                    title = item.subtitle.text
                )
                args.putParcelable("BASIC_TABLE_PARCELABLE", data)
                controller.navigateSafe(R.id.to_basicTableFragment, args)
            }

            // Profile destinations get the title and refresh flag as plain Bundle keys, alongside
            // the navDestinationVariables already in args.
            SettingsModuleType.USER_PROFILE -> {
                selectionMade = true
                args.putString("title", item.subtitle.text)
                args.putBoolean("initiateFullRefreshIfNeeded", fullRefresh)
                controller.navigateSafe(R.id.to_userProfileFragment, args)
            }

            SettingsModuleType.EDIT_PROFILE -> {
                selectionMade = true
                args.putString("title", item.subtitle.text)
                args.putBoolean("initiateFullRefreshIfNeeded", fullRefresh)
                controller.navigateSafe(R.id.to_editUserProfileFragment, args)
            }

            SettingsModuleType.CHANNEL -> {
                // With no "channel" code in params the tap does nothing and selectionMade stays
                // false.
                val channelCode = params?.json("channel")?.cast<String>() ?: return
                // runBlocking holds the calling thread until the selector is found by code in
                // layoutState and its first channel context is produced. If either step yields
                // null, the branch returns.
                val channel = runBlocking {
                    val ctxSelector = context.layoutState.findSelector(channelCode)
                    ctxSelector?.rawData?.let { ChannelContextSelector(it, context).first() }
                } ?: return
                selectionMade = true
                // The flag is set on the resolved context before the presenter receives it.
                channel.hideTabBar = true
                // handleSelect runs in GlobalScope, so it completes after onItemClicked returns
                // and is not bound to any screen lifecycle.
                GlobalScope.launch {
                    context.createPresenter().handleSelect(channel, sender, false)
                }
            }

            SettingsModuleType.SEARCH -> {
                selectionMade = true
                context.createPresenter().openSearch(sender, context)
            }
            SettingsModuleType.ARTICLE -> {
                // Articles are matched by id among secondarySelectors, unlike channels, which go
                // through findSelector.
                val articleCode = params?.json("article")?.cast<String>() ?: return
                val article = runBlocking {
                    val ctxSelector = context.layoutState.secondarySelectors
                        .firstOrNull { it.id == articleCode }
                    ctxSelector?.rawData?.let { ArticleContextSelector(it, context).first() }
                } ?: return
                selectionMade = true
                article.hideTabBar = true
                GlobalScope.launch {
                    context.createPresenter().handleSelect(article, sender, false)
                }
            }

            SettingsModuleType.BOOKMARKS -> {
                selectionMade = true
                context.createPresenter().openBookmarks(sender, context)
            }

            SettingsModuleType.PLUGIN -> {
                // This shadows the outer params with a non-null copy. Plugin.fromData gets the
                // WEBVIEW browser type, and a null result means nothing opens.
                val params = item.params ?: return
                val plugin = Plugin.fromData(params, context.layoutState, BrowserType.WEBVIEW) ?: return
                selectionMade = true
                GlobalScope.launch {
                    context.createPresenter().openPlugin(plugin, sender)
                }
            }

            SettingsModuleType.DASHBOARD -> {
                selectionMade = true
                context.createPresenter().openDashboard(sender, context)
            }

            SettingsModuleType.DEBUG -> {
                selectionMade = true
                context.createPresenter().openAppDebug(sender, context)
            }

            SettingsModuleType.WEB -> {
                // The URL is required. The optional "browserType" code is matched against
                // BrowserType.entries inside the coroutine.
                val url = params?.json("url")?.cast<String>() ?: return
                val uri = Uri.parse(url) ?: return
                selectionMade = true
                GlobalScope.launch {
                    // An unknown or missing browser type is passed on as null
                    val browserType = params?.json("browserType")?.cast<String>()?.let { code ->
                        BrowserType.entries.find { it.code == code }
                    }
                    context.createPresenter().openUri(uri, browserType, sender)
                }
            }

            else -> {
                // Any key without its own branch only shows a toast naming the enum value.
                sender.showToast("$key is not yet implemented")
            }
        }
    }

    companion object {

        /**
         * Title resolution: "title" from tableData goes through translateProject, otherwise the
         * localized SETTINGS_TITLE is used. Each section whose "condition" fails against
         * context.settings is dropped. For example, sections [A passes, B fails] give [A], and for
         * a tester [A, Debug]. If "sections" is absent the list is null, so neither the debug
         * section nor mutableSections is set.
         */
        @JvmStatic
        fun create(tableData: Map<String, Any?>, context: PlatformContext): SettingsTable {
            val localization = context.layoutOptions
            val remoteConfig = context.settings

            val rawTitle = tableData.json("title").cast<String?>()
            val translatedTitle = rawTitle?.let { localization.translateProject(it) }
                ?: localization.translateKey(StringKey.SETTINGS_TITLE)
            // The table is created before its sections because every TableSection and
            // MenuTableItem takes it as a constructor argument.
            val table = SettingsTable(translatedTitle, context, tableData)
            val tableSections = (tableData.json("sections").cast<List<Map<String, Any?>>>())
                ?.map { section ->
                    val condition = section.json("condition")
                    // A null here is removed by the filterNotNull below, keeping the remaining
                    // sections in their original order.
                    if (!remoteConfig.matches(condition)) return@map null
                    TableSection.create(
                        title = (section.json("title").cast<String?>())?.let {
                            localization.translateProject(it)
                        },
                        subtitle = ((section.json("intro").cast<String?>())?.let {
                            localization.translateProject(it)
                        }),
                        items = buildModules(section.json("modules"), table, remoteConfig),
                        table = table
                    )
                }
                ?.filterNotNull()
                ?.toMutableList()

            // Testers get an extra section with the debug menu
            if (context.currentRecord?.has("tester", "groups") == true) {
                // This is skipped when tableSections is null. The "Debug" label is a literal, not
                // a translated key.
                tableSections?.add(
                    TableSection(listOf(
                        MenuTableItem(
                            SettingsModuleType.DEBUG,
                            "Debug", icon = IconType.forMenuType(SettingsModuleType.DEBUG)
                                .icon,
                            table = table
                        )
                    ), table = table)
                )
            }

            // Sections are published to mutableSections only when a list was built.
            tableSections?.let { table.mutableSections.postOrSetValue(it) }
            return table
        }

        /**
         * Turns a "modules" value into menu items. It accepts a list of maps or a single map,
         * which is wrapped into a one-element list. A module is dropped when its condition fails,
         * when its "type" matches no SettingsModuleType identifier, or when its type-specific
         * lookup below yields null.
         */
        @JvmStatic
        fun buildModules(
            modules: JsonValue,
            table: TableViewModel,
            remoteConfig: ConditionMatcher
        ): List<MenuTableItem> {
            val layoutState = table.context.layoutState
            val localization = table.context.layoutOptions
            val moduleDicts = modules.cast<List<Map<String, Any?>>?>()
                ?: listOf(modules.cast<Map<String, Any?>>() as Map<String, Any?>)
            return moduleDicts.mapNotNull { module ->
                if (!remoteConfig.matches(module.json("condition"))) return@mapNotNull null
                val typeCode = module.json("type").cast<String?>()
                val moduleType = SettingsModuleType.entries.find { it.identifier == typeCode }
                    ?: return@mapNotNull null
                // Read once for every item. The CHANNEL and ARTICLE branches read "params" again
                // only to pull out their codes.
                val params = module.json("params").cast<Map<String, Any?>>()

                when (moduleType) {
                    // The title comes from the channel's own localized title. The icon is tried in
                    // order: the module "icon" as a layout image, then as an IconType name, then
                    // the channel content type's icon, then the menu type's default. For example,
                    // "star" that is no layout image but an IconType name gives that IconType's
                    // icon.
                    SettingsModuleType.CHANNEL -> {
                        val channelCode = (module.json("params").cast<Map<String, Any?>>()
                            ?.json("channel")?.cast<String>()) ?: return@mapNotNull null
                        val channel = runBlocking {
                            layoutState.findSelector(channelCode)?.rawData
                                ?.let { ChannelContextSelector(it, table.context).first() }
                        } ?: return@mapNotNull null

                        val ch = channel.channel
                        val iconKey = module.json("icon").cast<String?>()
                        val icon = iconKey?.let { layoutState.getImage(it) ?: IconType.forName(it)?.icon }
                            ?: ((ch.contentType.toIconType()?.icon) ?:
                                IconType.forMenuType(moduleType).icon
                        )
                        MenuTableItem(
                            moduleType, ch.localizedTitle(layoutState.createLocalization()), icon = icon,
                            params = params, table = table
                        )
                    }

                    // The article must exist among secondarySelectors; otherwise the module is
                    // dropped. A module "title" is translated and wins, and otherwise the
                    // article's own title is shown.
                    SettingsModuleType.ARTICLE -> {
                        val articleCode =
                            (module.json("params").cast<Map<String, Any?>>()?.json("article")
                                ?.cast<String>()) ?: return@mapNotNull null
                        val article = runBlocking {
                            layoutState.secondarySelectors.firstOrNull { it.id == articleCode }?.rawData
                                ?.let { ArticleContextSelector(it, table.context).first() }
                                ?.article
                        } ?: return@mapNotNull null

                        val iconKey = module.json("icon").cast<String?>()
                        val icon =
                            iconKey?.let { layoutState.getImage(it) ?: IconType.forName(it)?.icon }
                                ?: IconType.forMenuType(moduleType).icon
                        val title = module.json("title").cast<String?>()
                            ?.let { localization.translateProject(it) }
                        MenuTableItem(
                            moduleType, title = title ?: article.title,
                            icon = icon, params = params, table = table
                        )
                    }

                    // The profile entry is a dedicated item type, so any title, subtitle or icon
                    // in the module is not read.
                    SettingsModuleType.USER_PROFILE -> UserProfileMenuItem(moduleType, table, params)

                    else -> {
                        // The language module is hidden when the app has a fixed language
                        if (moduleType == SettingsModuleType.LANGUAGE &&
                            layoutState.featureConfig.forcedLanguage != null
                        ) return@mapNotNull null

                        // A title is required. It is the translated module title, then
                        // moduleTitle's fallback for the type. Types that moduleTitle has no key
                        // for, such as PREFERENCES, are dropped unless the module names a title.
                        val title =
                            module.json("title").cast<String?>()?.let { localization.translateProject(it) }
                                ?: moduleTitle(moduleType, module, table.context)
                                ?: return@mapNotNull null

                        // A non-empty "subtitle" is translated. LANGUAGE otherwise shows the
                        // device locale's language name. The result is capitalized, so "français"
                        // becomes "Français".
                        val subtitle = (module.json("subtitle").cast<String?>().nullIfEmpty()
                            ?.let { table.context.layoutOptions.translateProject(it) }
                            ?: when (moduleType) {
                                SettingsModuleType.LANGUAGE -> Locale.getDefault().displayLanguage
                                else -> null
                            })?.capitalize()

                        // Same icon order as the other branches, but without a content-type step.
                        val iconKey = module.json("icon").cast<String?>()
                        val icon = iconKey?.let { layoutState.getImage(it) ?: IconType.forName(it)?.icon }
                            ?: IconType.forMenuType(moduleType).icon
                        MenuTableItem(
                            moduleType, title = title, subtitle = subtitle, icon = icon,
                            params = params, table = table
                        )
                    }
                }
            }
        }

        /**
         * Returns the translated config "title" when it is non-empty. Otherwise it maps the type
         * to a StringKey and translates it. For example, BOOKMARKS becomes
         * translateKey(BOOKMARKS_TITLE), and unmapped types return null.
         */
        @JvmStatic
        fun moduleTitle(moduleType: SettingsModuleType, config: Map<String, Any?>, context: ScreenContext): String? {
            config.json("title").cast<String?>().nullIfEmpty()?.let {
                return context.layoutOptions.translateProject(it)
            }

            return when (moduleType) {
                SettingsModuleType.BOOKMARKS -> StringKey.BOOKMARKS_TITLE
                SettingsModuleType.DASHBOARD -> StringKey.OBVAVEX_TITLE
                SettingsModuleType.USER_ACCOUNT -> StringKey.ACCOUNT
                SettingsModuleType.SEARCH -> StringKey.SEARCH
                SettingsModuleType.APP_PREFERENCES -> StringKey.SETTINGS_APP_PREFERENCES
                SettingsModuleType.NOTIFICATIONS -> StringKey.NOTIFICATION_CENTER_TITLE
                SettingsModuleType.LANGUAGE -> StringKey.APP_LANGUAGE_TITLE
                else -> null
            }?.let {
                context.layoutOptions.translateKey(it)
            }
        }
    }
}
