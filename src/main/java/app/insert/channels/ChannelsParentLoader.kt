/*
 * Resolves the parent channel context for a grid. The grid config's "parent" entry names a layout
 * config, which is found in the grid's own or root context, and its raw data drives a channel
 * selector.
 */
package app.insert.channels

import app.article.context.ChannelContext
import app.article.context.ChannelContextSelector
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.json.getJsonAt

class ChannelsParentLoader(private val grid: GridInsertItem) : suspend (CoroutineScope) -> ChannelContext? {
    /** The form Java callers use to run the loader with runBlocking; the continuation is unused. */
    constructor(grid: GridInsertItem, completion: Continuation<*>?) : this(grid)

    override suspend fun invoke(scope: CoroutineScope): ChannelContext? = loadParent()

    /**
     * Every missing piece (a config, a "parent" entry, a string id or a matching layout config)
     * ends with null rather than an error.
     */
    suspend fun loadParent(): ChannelContext? {
        val config = grid.config ?: return null
        val parentConfigRef = config.getJsonAt("parent") ?: return null
        val parentConfigRefId = parentConfigRef.cast<String>() ?: return null
        val context = if(grid.usesRootParent) grid.context.getRootContext() else grid.context
        val parentConfig = context.layoutState.findConfig(parentConfigRefId)?.rawData ?: return null
        return ChannelContextSelector(parentConfig, context).first()
    }
}
