/*
 * Lazy loader that parses the "portrait" map of ad data into AdInfo, else null.
 */
package app.inserts.ads;

import app.json.getJsonAt;

class PortraitLoader(private val data: Map<String, Any?>) : () -> AdInfo? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): AdInfo? {
        return (data.getJsonAt("portrait").cast(Map::class.java, true) as Map<String, Any?>?)?.let { AdInfo.parse(it) }
    }
}
