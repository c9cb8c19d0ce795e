/*
 * Base for filters built from a raw map, whose subclasses decide matches for a screen context
 * using the include and exclude maps.
 */
package app.remoteconfig

import app.article.context.ScreenContext
import app.json.getByPath

abstract class ConfigFilter(@JvmField val rawData: Map<String, Any>) {
    val id = rawData.getByPath<String>("id")
    @JvmField val include = rawData.getByPath<Map<String, Any>>("include")
    @JvmField val exclude = rawData.getByPath<Map<String, Any>>("exclude")
    abstract fun matches(context: ScreenContext): Boolean
}
