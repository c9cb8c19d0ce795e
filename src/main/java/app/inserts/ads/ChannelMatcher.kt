/*
 * Lazy check of whether an ad targets the current screen: its targeting "channel" must equal the
 * screen's channel id or be "*".
 */
package app.inserts.ads;

import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.json.getJsonAt;

class ChannelMatcher(private val context: ScreenContext, private val insert: AdData) : () -> Boolean {

    override fun invoke(): Boolean {

        val id = (context as? ChannelContext)?.channel?.id.toString()

        // Without a channel entry the result is false.
        return insert.targeting?.getJsonAt("channel")?.cast(String::class.java, false)?.let { channel ->
            id == channel || channel == "*"
        } ?: false
    }
}
