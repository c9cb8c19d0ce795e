package app.ui.style

import app.json.getJsonAt
import app.remoteconfig.RemoteConfig

/**
 * The theme definitions of the remote config ("config.themes"): theme name to its values; a
 * definition may name its "parent" theme.
 */
@Suppress("UNCHECKED_CAST")
val RemoteConfig.themeDefinitions: Map<String, Map<String, Any?>>?
    get() = data.getJsonAt("config.themes")?.value as? Map<String, Map<String, Any?>>

/** The themes of the remote config by name, each with its own values only. */
val RemoteConfig.themes: Map<String, Theme>
    get() = themeDefinitions.orEmpty().mapValues { (name, values) -> Theme(name, values) }
