/*
 * Resolves the channel context an articles insert draws from. With no selector id, that is the
 * insert's own context if it is a ChannelContext. Otherwise it is the first result of a
 * ChannelContextSelector in that channel context or the root, retried in the root context.
 */
package app.inserts.articles

import app.article.context.ChannelContext
import app.article.context.ChannelContextSelector

@Suppress("IMPLICIT_NOTHING_AS_TYPE_PARAMETER")
internal suspend fun findChannel(selectorId: String?, insert: ArticlesInsert): ChannelContext? =
    if (selectorId == null) {
        // A context that is not a ChannelContext yields null here.
        insert.context as? ChannelContext
    } else {
        val context = (insert.context as? ChannelContext)
            ?: insert.context.getRootContext()
        val selectorData = context.getLayoutState().findSelector(selectorId)?.rawData
        val contextSelector = selectorData?.let {
            ChannelContextSelector(it, context)
        }

        // Fall back to looking the selector up in the root context
        contextSelector?.first()
            ?: insert.context.getRootContext().let { rootContext ->
                rootContext.getLayoutState().findSelector(selectorId)?.rawData
                    ?.let {
                        ChannelContextSelector(it, rootContext).first()
                    }
            }
    }
