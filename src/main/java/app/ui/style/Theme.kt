/*
 * Resolves style values for named themes. A Theme holds a raw map keyed by StyleKey label, and
 * getProperty reads it before walking the companion's fallback table down to built-in defaults.
 * The companion builds themes from RemoteConfig by merging a theme with its chain of parent
 * definitions. It also provides social themes that set only the theme colour for each post type.
 */
package app.ui.style

import android.util.Log
import app.json.getJsonAt
import app.json.mergeReversed
import app.model.post.PostType
import app.remoteconfig.RemoteConfig
import java.util.Locale

/**
 * Built from a raw value map that may be null; a null map sends every lookup to fallbacks and
 * defaults.
 */
class Theme(name: String, @JvmField val values: Map<String, Any?>?) {
    @JvmField val colorCache: MutableMap<StyleKey, Any?> = mutableMapOf()

    /**
     * A key missing from values, or mapped to null, follows its fallback chain, and each step
     * looks in this theme's values again before reaching the defaults. For example, with
     * SELECTED_TEXT_COLOR unset and LIGHT_TEXT_COLOR unset, the lookup moves to LIGHT_TEXT_COLOR.
     * That key has no fallback, so the result is defaultValue, "#ffffff".
     */
    fun getProperty(property: StyleKey): Any? {
        values?.get(property.label)?.let { return it }
        val fallback = Theme.findFallback(property)
        return if (fallback == null) {
            Theme.defaultValue(property)
        } else {
            getProperty(fallback)
        }
    }

    /**
     * Computed once on first access. A missing value, a non-string value or a string matching no
     * SpacingScale label all give NORMAL.
     */
    val spacing: SpacingScale by lazy {
        val key = StyleKey.SPACING
        values?.getJsonAt("spacing")?.cast<String>()?.let { str -> SpacingScale.values().find { it.label == str } }
            ?: SpacingScale.NORMAL
    }

    /**
     * Like spacing: the string must equal a TextSize label exactly, or NORMAL is used.
     */
    val fontSize: TextSize by lazy {
        val key = StyleKey.FONT_SIZE
        values?.getJsonAt("fontSize")?.cast<String>()?.let { str -> TextSize.values().find { it.label == str } }
            ?: TextSize.NORMAL
    }

    /**
     * Like spacing, but the default when unset or unmatched is NONE.
     */
    val cornerRadius: PaddingSize by lazy {
        val key = StyleKey.CORNER_RADIUS
        values?.getJsonAt("cornerRadius")?.cast<String>()?.let { str -> PaddingSize.values().find { it.label == str } }
            ?: PaddingSize.NONE
    }

    companion object {
        /**
         * Has no values, so each of its properties comes from the fallback chain and defaultValue.
         */
        val MAIN = Theme("main", null)

        /**
         * The theme [name] of [remoteConfig] or the built-in social theme of that name; null when
         * neither has it, except "main", which always exists.
         */
        fun fromName(name: String, remoteConfig: RemoteConfig): Theme? =
            if (name == "main" || remoteConfig.themes.containsKey(name) || socialThemes.containsKey(name)) {
                // "main" passes even when no config or social theme has it, and then loadTheme may
                // build it with null values.
                loadTheme(name, remoteConfig)
            } else null

        /**
         * Raw values come from the remote theme first and the social theme second; both may be
         * missing, giving null.
         */
        fun loadTheme(name: String, remoteConfig: RemoteConfig): Theme {
            val rawValues = (remoteConfig.themes[name] ?: socialThemes[name])?.values
            val definitions = remoteConfig.themeDefinitions
            // Without definitions no parent chain can be followed, so the theme keeps only its own
            // values.
            if (name == "main" || definitions == null) {
                return Theme(name, rawValues)
            } else {
                // Walk the parent chain up to "main", then merge so that the closest definition wins
                val values = mutableListOf(rawValues)
                // A missing or empty parent means "main". For example, theme "a" with parent "b",
                // where "b" names no parent, collects [a, b, main] if both definitions exist.
                var parent = rawValues?.getJsonAt("parent")?.cast<String>()?.takeIf { it.isNotEmpty() } ?: "main"
                while (true) {
                    val parentValues = definitions[parent]
                    // An undefined parent ends the chain quietly, so "main" is skipped if a middle
                    // link is missing.
                    if (parentValues == null) break
                    values.add(parentValues)
                    // Checked after adding, so "main" is included once and the loop ends even if
                    // "main" names a parent.
                    if (parent == "main") break
                    parent = (parentValues["parent"] as? String)?.takeIf { it.isNotEmpty() } ?: "main"
                }
                // A null raw map is dropped here, which leaves a theme built only from its
                // ancestors.
                return Theme(name, values.filterNotNull().mergeReversed())
            }
        }

        /**
         * Maps a key to the key consulted next when a theme and its defaults lack it. Chains run
         * through several steps, for example AUTHOR_FONT to META_FONT to BODY_FONT.
         */
        private val fallbacks: Map<StyleKey, StyleKey> =
            mutableMapOf(
                StyleKey.SELECTED_TEXT_COLOR to StyleKey.LIGHT_TEXT_COLOR,
                StyleKey.SELECTED_BACKGROUND_COLOR to StyleKey.THEME_COLOR,
                StyleKey.TEXT_SELECTED_BACKGROUND_COLOR to StyleKey.THEME_COLOR,
                StyleKey.ICON_COLOR to StyleKey.THEME_COLOR,
                StyleKey.SELECTED_ICON_COLOR to StyleKey.THEME_COLOR,
                StyleKey.UNSELECTED_ICON_COLOR to StyleKey.TEXT_COLOR,
                StyleKey.TEXT_FIELD_BAR_BACKGROUND_COLOR to StyleKey.BACKGROUND_COLOR,
                StyleKey.LINK_TEXT_COLOR to StyleKey.THEME_COLOR,
                StyleKey.BORDER_COLOR to StyleKey.SEPARATOR_COLOR,
                StyleKey.DISABLED_COLOR to StyleKey.SEPARATOR_COLOR,
                StyleKey.SUBTITLE_FONT to StyleKey.TITLE_FONT,
                StyleKey.META_FONT to StyleKey.BODY_FONT,
                StyleKey.AUTHOR_FONT to StyleKey.META_FONT,
                StyleKey.DATE_FONT to StyleKey.META_FONT,
                StyleKey.SOURCE_FONT to StyleKey.META_FONT,
                StyleKey.AUTHOR_TEXT_COLOR to StyleKey.META_TEXT_COLOR,
                StyleKey.DATE_TEXT_COLOR to StyleKey.META_TEXT_COLOR,
                StyleKey.SOURCE_TEXT_COLOR to StyleKey.META_TEXT_COLOR,
                StyleKey.BAR_COLOR to StyleKey.TEXT_BACKGROUND_COLOR,
                StyleKey.TOP_BAR_COLOR to StyleKey.BAR_COLOR,
                StyleKey.TOP_BAR_ICON_COLOR to StyleKey.THEME_COLOR,
                StyleKey.TOP_BAR_TEXT_COLOR to StyleKey.TITLE_TEXT_COLOR,
                StyleKey.TOP_BAR_FONT to StyleKey.TITLE_FONT,
                StyleKey.TOOL_BAR_COLOR to StyleKey.THEME_COLOR,
                StyleKey.TOOL_BAR_ICON_COLOR to StyleKey.LIGHT_TEXT_COLOR,
                StyleKey.ACTIVE_DOT_COLOR to StyleKey.THEME_COLOR,
                StyleKey.TAB_BAR_COLOR to StyleKey.BAR_COLOR,
                StyleKey.TAB_BAR_ICON_COLOR to StyleKey.THEME_COLOR,
                StyleKey.TAB_BAR_INACTIVE_ICON_COLOR to StyleKey.TEXT_COLOR,
                StyleKey.COMMENT_BUBBLE_BACKGROUND_COLOR to StyleKey.TEXT_BACKGROUND_COLOR,
                StyleKey.MESSAGE_PRIMARY_BUBBLE_BACKGROUND_COLOR to StyleKey.THEME_COLOR,
                StyleKey.MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR to StyleKey.LIGHT_TEXT_COLOR,
                StyleKey.MESSAGE_PRIMARY_BUBBLE_HIGHLIGHT_COLOR to StyleKey.TEXT_COLOR,
                StyleKey.MESSAGE_SECONDARY_BUBBLE_TEXT_COLOR to StyleKey.TEXT_COLOR,
                StyleKey.MESSAGE_SECONDARY_BUBBLE_HIGHLIGHT_COLOR to StyleKey.THEME_COLOR
            ).let { map ->
                // Remaining keys (except the roots) fall back by the prefix of their label
                val roots = listOf(StyleKey.TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR, StyleKey.WARNING_TEXT_COLOR, StyleKey.FONT, StyleKey.DATE_FORMAT)
                // Roots are skipped because their labels would match their own prefix, which would
                // make them fall back to themselves.
                StyleKey.values().forEach { property ->
                    if (!map.containsKey(property) && !roots.contains(property)) {
                        // Locale.US keeps lowercasing independent of the device locale. A key
                        // whose label begins with none of the three prefixes gets no entry, so
                        // lookups go straight to defaultValue.
                        property.label.toLowerCase(Locale.US).let {
                            when {
                                it.startsWith("textcolor") -> StyleKey.TEXT_COLOR
                                it.startsWith("font") -> StyleKey.FONT
                                it.startsWith("dateformat") -> StyleKey.DATE_FORMAT
                                else -> null
                            }
                        }?.let { map[property] = it }
                    }
                }
                // Stored as a read-only copy of the map.
                map.toMap()
            }

        fun findFallback(property: StyleKey): StyleKey? {
            // A key mapped to itself yields null. This stops the recursion in getProperty and
            // defaultValue.
            return fallbacks[property]?.takeIf { it != property }
        }

        /**
         * Colour defaults are either a single hex string or a map with "light" and "dark"
         * variants. Keys not listed borrow their fallback's default, for example ICON_COLOR to
         * THEME_COLOR, giving "#ff2600". A key with neither a listed default nor a fallback gives
         * null.
         */
        fun defaultValue(property: StyleKey): Any? {
            return when (property) {
                StyleKey.THEME_COLOR -> "#ff2600"
                StyleKey.TITLE_FONT -> {
                    Log.w("Theme", "for titleFont")
                    "Arial-Bold"
                }
                StyleKey.BODY_FONT -> "Arial"
                StyleKey.SEPARATOR_COLOR -> mapOf("light" to "#86868A", "dark" to "#cdced5")
                StyleKey.BACKGROUND_COLOR -> mapOf("light" to "#ffffff", "dark" to "#1C1C1E")
                StyleKey.LIGHT_TEXT_COLOR -> "#ffffff"
                StyleKey.TEXT_COLOR -> mapOf("light" to "#222222", "dark" to "#ffffff")
                StyleKey.TOOL_BAR_COLOR -> "#042f68"
                StyleKey.TABLE_HEADER_BACKGROUND_COLOR -> mapOf("light" to "#bbbbbb", "dark" to "#333333")
                StyleKey.TEXT_BACKGROUND_COLOR -> mapOf("light" to "#dddddd", "dark" to "#333333")
                StyleKey.GREEN_TEXT_COLOR -> "#00A505"
                StyleKey.EXPERT_BACKGROUND_COLOR -> mapOf("light" to "#fef4e4", "dark" to "#180f00")
                StyleKey.EXPERT_TEXT_COLOR -> "#E88B00"
                StyleKey.RED_TEXT_COLOR -> "#ff0000"
                StyleKey.TITLE_TEXT_COLOR -> mapOf("light" to "#000000", "dark" to "#ffffff")
                StyleKey.LINK_TEXT_COLOR -> "#4269d1"
                StyleKey.META_BACKGROUND_COLOR -> mapOf("light" to "#F2F2F7", "dark" to "#000000")
                StyleKey.DISABLED_COLOR -> mapOf("light" to "#D4D4D6", "dark" to "#353538")
                else -> findFallback(property)?.let { defaultValue(it) }
            }
        }

        /**
         * Matched by label suffix ignoring case, so a label ending in "Color" counts.
         */
        val colorProperties: List<StyleKey> =
            StyleKey.values().filter { it.label.endsWith("color", ignoreCase = true) }

        /**
         * The same suffix test applied to "font".
         */
        val fontProperties: List<StyleKey> =
            StyleKey.values().filter { it.label.endsWith("font", ignoreCase = true) }

        /**
         * Keyed by the post type's value; each theme sets only THEME_COLOR, and everything else
         * resolves through fallbacks. Built on first use.
         */
        val socialThemes: Map<String, Theme> by lazy {
            mapOf(
                PostType.TWEET to "#4dabe4",
                PostType.YOUTUBE to "#DA322A",
                PostType.FACEBOOK_POST to "#0071A1",
                PostType.FACEBOOK_AD to "#0071A1",
                PostType.LINKED_IN to "#395185",
                PostType.INSTAGRAM to "#a139a1",
                PostType.YAMMER_POST to "#265495"
            ).map {
                it.key.value to Theme(it.key.value, mapOf(StyleKey.THEME_COLOR.label to it.value))
            }.toMap()
        }
    }
}
