package app.insert.channels

import app.article.context.ChannelContext
import app.article.context.ChannelContextSelector
import app.json.getJsonAt

class ChannelsParentLoader(private val grid: GridInsertItem) {
    /**
     * Any missing step (config, "parent" string reference, known id or match) yields null.
     */
    suspend fun loadParent(): ChannelContext? {
        val config = grid.config ?: return null
        val parentConfigRef = config.getJsonAt("parent") ?: return null
        val parentConfigRefId = parentConfigRef.cast<String>() ?: return null
        // usesRootParent resolves the reference against the root layout instead of the grid's own.
        val context = if(grid.usesRootParent) grid.context.getRootContext() else grid.context
        val parentConfig = context.layoutState.findConfig(parentConfigRefId)?.rawData ?: return null
        return ChannelContextSelector(parentConfig, context).first()
    }
}
