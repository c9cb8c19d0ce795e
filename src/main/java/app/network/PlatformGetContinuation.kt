/*
 * Fetches a path through the receiver's service and parses the returned JSON text into a map with
 * its adapter; a null body or any parse error yields null.
 */
package app.network

import app.network.ConfigCache as GenericPlatformClient

private suspend fun GenericPlatformClient.get(path: String, queryParams: Map<String, String>): Map<String, Any>? {
    val json = service.fetch(path, queryParams)
    var results: Map<String, Any>? = null
    if (json != null) {
        try {
            results = adapter.fromJson(json)
        } catch (ignored: Throwable) {
            // unparseable response is reported as no result
        }
    }
    return results
}
