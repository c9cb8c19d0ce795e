package app.navbar.button

/**
 * The navigation bar of a screen styled by [style], titled [title]; [collapsible] is the
 * builder's showForced flag (TopBarConfig.buildConfig).
 */
fun createNavigationBarConfig(style: TopBarConfig, title: String?, collapsible: Boolean): NavigationBarConfig =
    style.buildConfig(title, collapsible)
