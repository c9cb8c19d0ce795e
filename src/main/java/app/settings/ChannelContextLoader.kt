/*
 * Looks up selectorId in the parent table's layout state, wraps that selector's raw data in a
 * ChannelContextSelector and returns its first ChannelContext, or null when any step yields
 * nothing.
 */
package app.settings

import app.article.context.ChannelContext
import app.article.context.ChannelContextSelector
import app.settings.table.TableViewModel

class ChannelContextLoader(val selectorId: String, val parentTable: TableViewModel) {

    suspend fun invokeSuspend(): ChannelContext? {
        return parentTable.context.getLayoutState().findSelector(this@ChannelContextLoader.selectorId)?.rawData
            ?.let { ChannelContextSelector(it, parentTable.context) }?.first()
    }
}
