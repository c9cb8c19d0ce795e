package app.remoteconfig

import android.content.Context
import android.text.format.DateUtils
import app.article.context.ChannelContext
import app.article.context.ContextIterator
import app.article.context.ContextType
import app.article.context.ScreenContext
import app.article.config.GeneralSettings
import app.article.config.MediaSettings
import app.article.config.NotificationSettings
import app.article.config.ObvaVexConfiguration
import app.article.config.PlainSettings
import app.i18n.Translator
import app.json.JsonValue
import app.json.deepCopy
import app.json.getByPath
import app.json.getJsonAt
import app.json.merge
import app.json.mergeReversed
import app.network.JsonNormalizer
import c.a.a.c.preferences.AppPreferencesStore
import app.profiles.ProfileField
import app.section.UserProfileRepository
import app.ui.style.ComponentType
import app.ui.style.LocalImageResource
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.ui.toJsonMap
import okhttp3.HttpUrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's configuration object.
 *
 * This class exposes helper functions for common lookups, but the entire schema can be
 * programatically accessed using [getSection] and [getSectionValue].
 */
class RemoteConfig private constructor(
    /**
     * The merged configuration data for this app.
     */
    val data: Configuration,

    /**
     * Resource data from the app's assets.
     */
    val resources: Configuration,

    /**
     * The app's bundled texts (core_i18n.json), the translator's build data.
     */
    val styles: Configuration,

    /**
     * Additional data from the app's assets.
     */
    val extras: Configuration,

    /**
     * The hash of the contents of [data].
     */
    val dataHash: String,

    /**
     * The hash of the contents of the resources section of [data].
     */
    val resourcesHash: String,

    /**
     * Access to the app's user preferences.
     */
    private val appPreferences: AppPreferencesStore,

    /**
     * Access to the app's user profile.
     */
    private val userProfile: UserProfileRepository
) {
    private val conditionsById: Configuration? by lazy {
        data.getJsonAt("conditionsById")?.cast<Configuration?>(safely = true)
    }

    /**
     * The configurations, each with an id, that are matched against the screen context.
     */
    val configs: Map<String, Configuration>? by lazy {
        data.getJsonAt("config")?.cast<Map<String, Configuration>>(safely = true)
    }

    /**
     * Conditional configuration, grouped by context type.
     */
    val conditions: Configuration? by lazy {
        data.getJsonAt("condition")?.cast<Configuration>(safely = true)
    }

    /**
     * A mapping of directive names to templates.
     *
     * See [ComponentType].
     */
    private val templates: Map<String, String>? by lazy {
        data.getJsonAt("layout.templates")?.cast<Map<String, String>>(safely = true)
    }

    /**
     * A list of the valid channel selectors provided by the service.
     */
    private val selectors: List<ChannelSelectorConfig> by lazy {
        // An empty list when absent, so findSelector then returns null for any id.
        data.getJsonAt("config.channelSelectors")
            ?.cast<List<Map<String, Any?>>>(safely = true)
            .orEmpty().map { ChannelSelectorConfig(it) }
    }

    /**
     * A list of the valid article selectors provided by the service.
     */
    val secondarySelectors: List<ArticleSelectorConfig> by lazy {
        data.getJsonAt("config.articleSelectors")
            ?.cast<List<Map<String, Any?>>>(safely = true)
            .orEmpty().map { ArticleSelectorConfig(::findSelector, it) }
    }

    /**
     * A list of the images used in the remote config file's UI definitions.
     */
    private val images: Configuration? by lazy {
        data.getJsonAt("resources.images")?.cast<Configuration>(safely = true)
    }

    /**
     * A list of the strings used by the service in dynamic UI elements.
     */
    val strings: Map<String, String>? by lazy {
        data.getJsonAt("config.strings")?.cast<Map<String, String>>(safely = true)
    }

    /**
     * Settings for the app's media player.
     */
    val media: MediaSettings
        get() = MediaSettings(getFeature(FeatureType.MEDIA).cast<Configuration>(safely = true) ?: emptyMap())

    /**
     * Settings for the app's messenger configuration.
     */
    val messenger: PlainSettings
        get() = PlainSettings(getFeature(FeatureType.MESSENGER).cast<Configuration>(safely = true) ?: emptyMap())

    /**
     * Settings for the app's notification center.  Null if not specified by the server.
     */
    val obvaVex: NotificationSettings? by lazy {
        data.getJsonAt("config.features.NotificationCenter")
            ?.cast<Configuration>(safely = true)
            ?.let { NotificationSettings(it) }
    }

    /**
     * Rebuilt on every access. An empty map is used when the feature is missing or not a
     * configuration.
     */
    val obvaVexConfig: ObvaVexConfiguration
        get() = ObvaVexConfiguration(
            getFeature(FeatureType.OBVAVEX).cast<Map<String, Any>>(safely = true) ?: emptyMap()
        )

    /**
     * Server-side feature settings, such as the forced and allowed languages.
     */
    val featureConfig: GeneralSettings by lazy {
        // Read once. getLocale consults it on every call.
        GeneralSettings(this)
    }

    /** The "general" feature settings: featureConfig. */
    val general: GeneralSettings get() = featureConfig

    /**
     * The URL from which resources can be downloaded.
     */
    val fileUrl: HttpUrl? = data.getJsonAt("resources.url")
        ?.cast<String>(safely = true)
        ?.toHttpUrlOrNull()

    /**
     * Look up a configuration value for the default scope.
     *
     * The given [path] is a series of node keys with a period between each.
     */
    fun lookup(path: String): JsonValue {
        val json = data
        return json.getJsonAt(path)
    }

    /**
     * Finds the section of the config matching the [section], if one exists.
     */
    fun getSection(section: ConfigSection): Map<String, Any>? {
        val json = data
        // The unchecked cast throws ClassCastException if the section exists but is not a map.
        return json.getByPath(section.label) as Map<String, Any>?
    }

    /**
     * Resolves [path] within the section [key] for the given [context].
     */
    fun getSectionValue(
        context: ScreenContext,
        key: ConfigSection,
        path: String
    ): JsonValue? {
        // The section label and path are joined with a period, so label "x" and path "a.b" give
        // "x.a.b".
        val sectionPath = key.label + "." + path
        val item: JsonValue? = resolveValue(context, sectionPath)
        return item
    }

    /** Find a channel selector in this config by its name. */
    fun findSelector(selectorId: String): ChannelSelectorConfig? {
        return selectors.firstOrNull { it.id == selectorId }
    }

    /** [findSelector]: the channel selector (a config filter) by its id. */
    fun findFilter(selectorId: String): ChannelSelectorConfig? = findSelector(selectorId)

    /** [findSelector] under the name the channel inserts use. */
    fun findConfig(selectorId: String): ChannelSelectorConfig? = findSelector(selectorId)

    fun formatDateRange(startDate: Date, endDate: Date?, context: Context): String {
        return if (endDate != null) {
            DateUtils.formatDateRange(
                context,
                startDate.time,
                endDate.time,
                DateUtils.FORMAT_SHOW_YEAR
            )
        } else {
            // Four M letters give the full month name, in the locale getLocale picks,
            // which may itself change the default locale.
            SimpleDateFormat("MMMM d, yyyy", getLocale()).format(startDate)
        }
    }

    fun getLocale(): Locale {
        // Lazy so that the profile is only read when no forced language is configured.
        val profileLanguage by lazy {
            userProfile.getProfileLive().value?.getProfileString(ProfileField.LANGUAGE.apiName)
        }
        val allowedLanguage by lazy {
            featureConfig.allowedLanguages
        }
        // Precedence is forced language, then the profile language if no allow list exists or it
        // is on the list, then the device language under the same rule, then the first allowed
        // entry, then "en". With allowed [de, fr], profile "es" and device "en", the result is
        // "de".
        val locale = featureConfig.forcedLanguage ?: if (profileLanguage != null && (allowedLanguage == null || allowedLanguage!!.contains(
                profileLanguage
            ))
        ) {
            profileLanguage.toString()
        } else {
            val defaultLanguage = Locale.getDefault().language
            if (allowedLanguage == null || allowedLanguage!!.contains(defaultLanguage)) {
                Locale.getDefault().language
            } else allowedLanguage?.firstOrNull() ?: "en" /* Default language */
        } as String
        Locale.forLanguageTag(locale).apply {
            // This changes the process-wide default locale whenever the language differs, so later
            // calls and other Locale.getDefault() users see the new language.
            if (this.language != Locale.getDefault().language) Locale.setDefault(this)
            return this
        }
    }

    fun createLocalization(): Translator {
        // syncLanguage may write preferences and change the default locale before the translator
        // is built.
        return Translator(strings, styles, extras, syncLanguage())
    }

    /**
     * Synchronizes the current locale language with the language set in our app preferences.
     * Updates the app preferences if they do not match the current locale.
     */
    fun syncLanguage(): String {
        val lang = getLocale().language
        // Saves only on a mismatch, so repeated calls with an unchanged language never write.
        if (lang != appPreferences.getPreferencesOrDefault().language) {
            appPreferences.savePreferences(
                appPreferences.getPreferencesOrDefault().copy(language = lang)
            )
        }
        return lang
    }

    /**
     * Looks up a template by name.
     *
     * See [ComponentType].
     */
    fun getTemplate(templateName: String): String? {
        return templates?.get(templateName)
    }

    /**
     * Returns the image with the given name, or null if there is none.
     */
    fun getImage(imageName: String): LocalImageResource? {
        return images?.let { imgs ->
            imgs.getJsonAt(imageName)?.cast<String>(true)?.let { name ->
                LocalImageResource(name)
            }
        }
    }

    /** [getImage] under the names the styles, bar buttons and bindings call. */
    fun findImage(imageName: String): LocalImageResource? = getImage(imageName)

    fun resolveImage(imageName: String): LocalImageResource? = getImage(imageName)

    fun getIconResource(imageName: String): LocalImageResource? = getImage(imageName)

    fun getImageResource(imageName: String): LocalImageResource? = getImage(imageName)

    /** The images section (image name to file name), as LocalImageResource reads it. */
    @JvmField
    val resourceNames: Lazy<Configuration?> = lazy { images }

    /**
     * Look up a value under the config section at [path].  Searches the context chain of
     * [context] and returns the first non-null value found.  If no value is found, falls back
     * to the root config section.
     */
    fun getConfig(context: ScreenContext?, path: String, forceElseOnNull: Boolean? = false): JsonValue {
        var wasChannelChecked = false
        val configKey = "config.$path"
        if (context != null) {
            for (refContext in ContextIterator(true, context)) {
                // With forceElseOnNull true, only the first channel context is consulted. With the
                // default false, every channel context in the chain is tried.
                if (refContext is ChannelContext && wasChannelChecked && forceElseOnNull == true) continue
                else if (refContext is ChannelContext) {
                    wasChannelChecked = true
                }
                val tempConfig = resolveValue(refContext, configKey)
                // A JsonValue holding null counts as not found, so the search goes on to the next
                // context and then the root.
                if (tempConfig != null && !tempConfig.isNull) return tempConfig
            }
        }
        return lookup(configKey)
    }

    /**
     * Like [getConfig], but reads from the layout section, walks the parent chain of [context]
     * and always skips channel contexts after the first one.
     */
    fun getLayout(context: ScreenContext?, path: String): JsonValue {
        val layoutKey = "layout.$path"
        var wasChannelChecked = false
        var refContext: ScreenContext? = context
        while (refContext != null) {
            val parent = refContext.parent
            // Unlike getConfig, channel contexts after the first are always skipped here, whatever
            // the caller asks.
            if (refContext is ChannelContext && wasChannelChecked) {
                refContext = parent
                continue
            }
            if (refContext is ChannelContext) {
                wasChannelChecked = true
            }
            val tempLayout = resolveValue(refContext, layoutKey)
            if (tempLayout != null && !tempLayout.isNull) return tempLayout
            refContext = parent
        }
        return lookup(layoutKey)
    }

    /**
     * Look up the entry [name] in the settings section of the config.
     * If no value is found, returns null.
     *
     * See [getSection].
     */
    fun getSettings(name: String): Map<String, Any?>? {
        val schemaSection = getSection(ConfigSection.SETTINGS)
        if (schemaSection != null) {
            val json = schemaSection
            // Returns null when the settings section or the named entry is absent.
            val jsonValue = json.getJsonAt(name)
            if (jsonValue != null) {
                val json2 = jsonValue.cast<Map<String, Any>?>(true)
                return json2 as Map<String, Any?>?
            }
        }
        return null
    }

    /**
     * Looks up the configuration of the feature [key].
     */
    fun getFeature(key: FeatureType): JsonValue {
        // Features live directly under "config", keyed by their apiName.
        val configKey = "config.${key.apiName}"
        return lookup(configKey)
    }

    /**
     * Returns the initial wizard set in the root config section, if any.
     */
    fun getInitialWizard(): String? {
        val ref = "config.initialWizard"
        // Null when the entry is absent or not a string.
        val initialWizard = lookup(ref).cast<String?>(true)
        return initialWizard
    }

    /**
     * Merges the configuration at [key] from the conditions matching [context], the context
     * chain and the root config section.
     *
     * @param context The context to use for the lookup.
     */
    fun mergeConfig(context: ScreenContext, key: String): Configuration {

        var wasChannelChecked = false
        val relevantConfigs = mutableListOf<Configuration>()

        // start with values from the configurations whose condition matches the context
        val configs: Map<String, Configuration>? = this.configs
        if (configs != null) {
            // The conditional entries are keyed by config id.
            val condition = conditionsById
            if(condition != null){
                val relevantConditionalConfigs = mutableListOf<Configuration>()
                for (config in configs) {
                    val id = config.value.getJsonAt("id")?.cast<String>(true)
                    val screenConfig = id?.let {
                            // For an entry with id "a" and key "b", this reads "a.config.b" under
                            // conditionsById.
                            val conditionPath = "$it.config.$key"
                            condition.getJsonAt(conditionPath)
                                ?.cast<Configuration?>(true)
                        }
                    val conf = config.value.let {
                        val result = screenConfig?.takeIf {
                                // The `it` here is the outer config entry, so the match is tested
                                // against the whole entry, not against screenConfig.
                                _ -> context.settings.matches(JsonValue(it))
                        }
                        result
                    }
                    if(conf != null) relevantConditionalConfigs.add(conf)
                }
                val mergedConditionalConfig = relevantConditionalConfigs.mergeReversed()
                // The merged conditional values go first in the list, then the context chain from
                // the nearest context outward, then the root section; mergeReversed decides
                // precedence from that order.
                relevantConfigs.add(mergedConditionalConfig)
            }
        }

        // add values from all parent contexts
        for (refContext in ContextIterator(true, context)) {
            // Only the first channel context in the chain is consulted; channel ancestors beyond
            // it are skipped.
            if (refContext is ChannelContext && wasChannelChecked) continue
            else if (refContext is ChannelContext) {
                wasChannelChecked = true
            }
            resolveValue(refContext, "config.$key")
                ?.takeIf { !it.isNull }
                ?.cast<Configuration>(safely = false)
                ?.let { relevantConfigs += it }
        }

        // add values from root "config" section
        lookup("config.$key").cast<Configuration?>(safely = true)
            ?.let { relevantConfigs += it }
        return relevantConfigs.mergeReversed()
    }

    /**
     * Resolves [path] in the conditional configuration of the selectors that match [context].
     */
    fun resolveValue(
        context: ScreenContext,
        path: String
    ): JsonValue? {
        // Kotlin null is returned only when the context has no type or the conditions hold no
        // section for that type.
        val type = context.type.value ?: return null
        val configs: Configuration =
            conditions?.getByPath(type.label) as Configuration?
                ?: return null

        val configByKey =
            when (type) {
                // Screen contexts never contribute conditional values.
                ContextType.SCREEN -> emptyList()
                ContextType.SECONDARY_CHANNEL -> {
                    secondarySelectors
                        .mapNotNull { selector ->
                            if (!selector.matches(context)) return@mapNotNull null
                            // Selectors without an id cannot address a conditions entry and are
                            // skipped.
                            val key = selector.id ?: return@mapNotNull null
                            val data = configs.getJsonAt("$key.$path")
                            // Explicit nulls are dropped so they do not take part in the merge.
                            if (data.isNull) return@mapNotNull null
                            // When a matching selector's value does not cast to a configuration,
                            // this returns that raw value from resolveValue at once, so later
                            // selectors are neither checked nor merged.
                            data.cast<Configuration>(safely = false) ?: return data
                        }
                }
                ContextType.CHANNEL -> {
                    selectors
                        .mapNotNull { selector ->
                            if (!selector.matches(context)) return@mapNotNull null
                            val key = selector.id ?: return@mapNotNull null
                            val data = configs.getJsonAt("$key.$path")
                            if (data.isNull) return@mapNotNull null
                            // As for secondary channels, a non-configuration value from the first
                            // matching selector is returned directly from resolveValue.
                            data.cast<Configuration>(safely = false) ?: return data
                        }
                }
                ContextType.ARTICLE -> {
                    configs.getJsonAt("TBD.$path")
                    emptyList()
                }
                // The other context types have no conditional sections.
                else -> emptyList()
            }
        // No match yields a JsonValue holding null, not Kotlin null, so callers must check
        // isNull() as well as null.
        return if (configByKey.isEmpty()) JsonValue(null) else JsonValue(configByKey.mergeReversed())
    }

    companion object Factory {
        /**
         * Builds a [RemoteConfig] from the app sections of [assets] and [remoteData].
         * Returns null if either section is missing.
         */
        fun create(
            remoteData: Configuration,
            assets: ConfigBundle,
            appPreferencesRepository: AppPreferencesStore,
            userProfileRepository: UserProfileRepository
        ): RemoteConfig? {

            // Both the remote data and the local assets must contain an "app" configuration, or no
            // config is built.
            if (!remoteData.containsKey("app")) {
                return null
            }
            val remoteConfig = remoteData.getJsonAt("app")
                ?.cast<Configuration>(true)
                ?: return null

            val localConfig = assets.remoteConfig
                .getJsonAt("app")
                ?.cast<Configuration>(true)
                ?: return null

            // Local asset config is listed before remote config; merge decides which wins on
            // shared keys.
            val configData = listOf(localConfig, remoteConfig).merge()

            // checkNotNull throws IllegalStateException if the merged data cannot be turned into a
            // map. The normalized form makes the hash comparable in equals.
            val hash = configData.deepCopy().toJsonMap().let { checkNotNull(it) }.let { JsonNormalizer.normalize(it) }

            val resources = configData.getJsonAt("resources")
                ?.cast<Configuration>(true)
            // With no resources section this normalizes the string "null", so every config without
            // resources gets the same hash.
            val resourcesHash = resources?.deepCopy().toString().let { JsonNormalizer.normalize(it) }

            return RemoteConfig(
                data = configData,
                resources = assets.selectors,
                styles = assets.i18nData,
                extras = assets.projectI18nData,
                dataHash = hash,
                resourcesHash = resourcesHash,
                appPreferences = appPreferencesRepository,
                userProfile = userProfileRepository
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is RemoteConfig) return false
        // Equality depends only on the merged data hash. Assets, preferences and profile are
        // ignored.
        return dataHash.contentEquals(other.dataHash)
    }

    override fun hashCode(): Int = dataHash.hashCode()
}
