package app.plugin2

/**
 * What a PluginWebView loads: the page address, the headers that go with it (the user's access
 * token, or the device id when sendUdid is set and there is no token) and how to load it.
 * Equal params are not loaded again unless refreshOnFocus is set.
 */
data class InlinePluginParams(
    val url: String,
    val accessToken: String?,
    val useCustomUserAgent: Boolean,
    val container: ContainerType?,
    val sendUdid: Boolean = false,
    val udid: String? = null,
    val refreshOnFocus: Boolean = false,
    val allowTokenRefresh: Boolean = false
)
