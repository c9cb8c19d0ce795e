package app.plugin2

import app.json.getJsonAt
import app.remoteconfig.RemoteConfig

/**
 * The plugins the remote config defines, by id: `{title, allowTokenRefresh, entryPoints: {<id>:
 * {url, browserType, span, popup, ...}}}` (the config's "plugins" map, as ConditionsByIdProvider's
 * plugins variant reads it); null when the config has none.
 */
@Suppress("UNCHECKED_CAST")
val RemoteConfig.pluginsData: Map<String, Map<String, Any?>>?
    get() = data.getJsonAt("plugins").cast<Map<String, Any?>>() as Map<String, Map<String, Any?>>?
