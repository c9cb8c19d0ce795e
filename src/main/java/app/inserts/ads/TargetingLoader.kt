/*
 * Lazy loader for the "targeting" map of ad data; any error thrown while reading or casting it
 * gives null.
 */
package app.inserts.ads;

import app.json.getJsonAt;

class TargetingLoader(private val data: Map<String, Any?>) : () -> Map<String, Any?>? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Map<String, Any?>? {
        return try {
            data.getJsonAt("targeting").cast(Map::class.java, true) as Map<String, Any?>?
        } catch (e: Throwable) {
            null
        }
    }
}
