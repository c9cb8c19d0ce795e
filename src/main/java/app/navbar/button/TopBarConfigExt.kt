package app.navbar.button

/**
 * The navigation bar of a screen styled by this config, with Kotlin's default arguments: no title
 * of its own, the title not forced, the style's own bar and a back button. [showTitle] is the
 * builder's showForced flag.
 */
fun TopBarConfig.buildConfig(
    title: String? = null,
    showTitle: Boolean = false,
    customNavBar: PlaceholderBar? = null,
    topBar: DefaultNavigationBar? = null,
    hideBackButton: Boolean = false
): NavigationBarConfig =
    TopBarConfig.`buildConfig$default`(this, title, showTitle, customNavBar, topBar, hideBackButton, 0, null)
