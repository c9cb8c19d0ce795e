package app.plugin2

/**
 * Where a plugin's web content is shown: in its own tab, in a popup (a tab with the tab bar
 * hidden) or inline in a list (a plugin insert). The label goes to the server in the custom user
 * agent ("Container:tab").
 */
enum class ContainerType(val label: String) {
    TAB("tab"), POPUP("popup"), INLINE("inline")
}
