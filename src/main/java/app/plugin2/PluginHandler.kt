package app.plugin2

import app.article.context.ScreenContext

/**
 * The web content of a plugin or web tab (app.plugin.PluginViewModel holds one): a
 * [PluginViewModel] under the name the tab's bindings use.
 */
class PluginHandler(
    context: ScreenContext,
    args: Map<String, Any?>?,
    plugin: Plugin?,
    containerType: ContainerType?
) : PluginViewModel(context, args, plugin, containerType)
