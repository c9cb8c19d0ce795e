package com.renmetix.androidcore.android.header

import app.article.context.ChannelContext
import app.cell.insert.Insert
import app.json.getJsonAt

/**
 * The header of a channel's list: the inserts its style lists under "inserts" (text, image, event
 * header, ...), built for the channel. A style without inserts has an empty header.
 */
class ChannelHeader(
    private val context: ChannelContext,
    private val style: Map<*, *>?
) {

    /** The header's inserts, in the order the style lists them; unknown types are left out. */
    fun items(): List<Insert> =
        (style?.getJsonAt("inserts")?.cast(List::class.java, true) ?: emptyList<Any?>())
            .mapNotNull { data ->
                @Suppress("UNCHECKED_CAST")
                (data as? Map<String, Any?>)?.let { Insert.create(it, context) }
            }
}
