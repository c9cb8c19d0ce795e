package app.insert.channels

import app.article.context.ChannelContext
import app.article.context.ChannelContextSelector
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ChannelContextLoader(private val selectorId: String, private val tileInsert: ChannelItem) : suspend (CoroutineScope) -> ChannelContext? {
    /** The form Java callers use to run the loader with runBlocking; the continuation is unused. */
    constructor(selectorId: String, tileInsert: ChannelItem, completion: Continuation<*>?) : this(selectorId, tileInsert)

    override suspend fun invoke(scope: CoroutineScope): ChannelContext? = load()

    /**
     * Returns null only when neither the own context nor the root context yields a channel.
     */
    suspend fun load(): ChannelContext? {
        val parentContext = (tileInsert.context as? ChannelContext) ?: tileInsert.context.getRootContext()
        val question = parentContext.layoutState.findConfig(selectorId)?.rawData

        if (question != null) {
            // A selector without a match falls through to the root lookup instead of returning
            // null.
            val selector = ChannelContextSelector(question, parentContext).first()
            if (selector != null) return selector
        }

        // Nothing found in the own context: retry against the root context
        val globalContext = tileInsert.context.getRootContext();
        val globalQuestion = globalContext.layoutState.findConfig(selectorId)?.rawData ?: return null
        return ChannelContextSelector(globalQuestion, globalContext).first()
    }
}
