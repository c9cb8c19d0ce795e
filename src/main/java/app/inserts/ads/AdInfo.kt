/*
 * Parses one orientation's ad entry from a JSON map into size, action and source, giving null when
 * the source is missing or empty.
 */
package app.inserts.ads;

import android.util.Size;

import app.json.getJsonAt;

data class AdInfo(val size: Size?, val action: String?, val source: String) {
    companion object {
        @JvmStatic
        fun parse(data: Map<String, Any?>): AdInfo? {
            val size = data.getJsonAt("size").cast(List::class.java, true)?.let {
                // A size is built only from a two-element list: [320, 50] gives Size(320, 50), and
                // any other length leaves size null.
                if (it.isNotEmpty() && it.size == 2) {
                    Size((it.get(0) as Number).toInt(), (it.get(1) as Number).toInt())
                } else {
                    null
                }
            }
            val action = data.getJsonAt("action").cast(String::class.java, true)
            val source = data.getJsonAt("src").cast(String::class.java, true)
            return if (source.isNullOrEmpty()) {
                null
            } else {
                AdInfo(size, action, source)
            }
        }
    }
}
