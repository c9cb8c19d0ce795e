/*
 * Finds the first article context produced by the secondary selector with the given id. It
 * searches the insert's own context, or the root context when the insert asks for it, then retries
 * in the root context.
 */
package app.inserts.articles

import app.article.context.ArticleContext
import app.article.context.ArticleContextSelector

@Suppress("IMPLICIT_NOTHING_AS_TYPE_PARAMETER")
internal suspend fun ArticleContextLoader(selectorId: String, insert: ArticleInsert): ArticleContext? {
    val parentContext = if (insert.usesRootContext()) insert.context.getRootContext() else insert.context
    // A missing selector id leaves this null, so the root-context lookup below runs.
    val selectorData = parentContext.getLayoutState().secondarySelectors.find { it.id == selectorId }?.rawData
    val selector = selectorData?.let { data ->
        ArticleContextSelector(data, parentContext)
    }
    // Fall back to looking the selector up in the root context
    return selector?.first() ?: insert.context.getRootContext().let { rootContext ->
        rootContext.getLayoutState().secondarySelectors
            .find { it.id == selectorId }?.rawData
            ?.let {
                ArticleContextSelector(it, rootContext)
                    .first()
            }
    }
}
