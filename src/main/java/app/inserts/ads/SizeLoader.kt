package app.inserts.ads;

import android.util.Size;

import app.json.getJsonAt;

class SizeLoader(private val data: Map<String, Any?>) : () -> Size? {

    /**
     * Reads only the top-level size key, not the portrait or landscape sizes that AdInfo parses.
     */
    override fun invoke(): Size? {
        val elements = data.getJsonAt("size").cast(List::class.java, true)
        // the size is built and handed back; otherwise this loader yields null
        if (elements != null && !elements.isEmpty() && elements.size == 2) {
            return Size((elements[0] as Number).toInt(), (elements[1] as Number).toInt())
        }
        return null
    }
}
