/*
 * Finds the parent table's secondary selector whose id equals selectorId, wraps its raw data in an
 * ArticleContextSelector and returns the first entry's article, or null when any of these is
 * missing.
 */
package app.settings

import app.article.context.ArticleContextSelector
import app.settings.table.TableViewModel

class ArticleMenuItemLoader(val selectorId: String, val parentTable: TableViewModel) {

    suspend fun invokeSuspend(): Any? {
        val context = parentTable.context
        val layoutState = context.getLayoutState()
        val selector = layoutState.secondarySelectors.firstOrNull { it.id == this@ArticleMenuItemLoader.selectorId }
            ?.rawData?.let { ArticleContextSelector(it, context) } ?: return null
        return selector.first()?.article
    }
}
