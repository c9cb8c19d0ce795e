/*
 * A channel grid layout that always reports full width and otherwise behaves as ChannelsGridLayout
 * with the given context and style.
 */
package app.content.channelorder

import app.article.context.ChannelContext
import app.grid.spacing.ChannelsGridLayout

class StyledChannelSource(context: ChannelContext, style: Map<String, Any>?) : ChannelsGridLayout(context, style) {
    override fun isFullWidth(): Boolean = true
}
