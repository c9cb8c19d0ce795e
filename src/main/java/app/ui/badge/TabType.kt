/*
 * Maps the string codes used in tab JSON to TabType values. Moshi reads them through a read-only
 * adapter; unknown codes are logged and become null instead of failing the parse.
 */
package app.ui.badge

import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

enum class TabType(val code: String) {
    INDEX("index"),
    MAGAZINE("magazine"),
    MASTER_DETAIL("masterDetail"),
    ARTICLE("article"),
    PEOPLE_FINDER("obvaVex"),
    BIRTHDAYS("birthdays"),
    PLUGIN("plugin"),
    SETTINGS("settings"),
    NOTIFICATIONS("notifications"),
    MESSENGER("messenger"),
    URL("url")
    ;

    companion object Lookup {
        /**
         * A linear search over all values; an unmatched code returns null after a warning.
         */
        fun fromCode(code: String): TabType? {
            val type = values().find { it.code == code }
            if (type == null) {
                Log.w("Parser", "TabType '$code' not recognised")
            }
            return type
        }

        @JvmField
        val typeAdapter: JsonAdapter<TabType?> = object : JsonAdapter<TabType?>() {
            override fun fromJson(reader: JsonReader): TabType? {
                // Moshi's nextString throws unless the next token is a string or number, so a JSON
                // null here fails.
                val code = reader.nextString()
                return fromCode(code)
            }

            override fun toJson(writer: JsonWriter, value: TabType?) {
                // Serializing a TabType always throws; this adapter only reads.
                throw UnsupportedOperationException()
            }
        }
    }
}
