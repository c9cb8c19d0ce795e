package app.ui.badge

import android.util.Log
import c.n.a.o
import c.n.a.t
import c.n.a.x_2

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
         * Unknown codes return null with a logged warning rather than throwing, so callers must
         * handle null.
         */
        fun fromCode(code: String): TabType? {
            val type = values().find { it.code == code }
            if (type == null) {
                Log.w("Parser", "TabType '$code' not recognised")
            }
            return type
        }

        val jsonAdapter: o<TabType?> = object : o<TabType?>() {
            override fun a(reader: t): TabType? {
                val code = reader.z()
                return fromCode(code)
            }

            // Serialising is not supported. This always throws.
            override fun f(writer: x_2, value: TabType?) {
                throw UnsupportedOperationException()
            }
        }
    }
}
