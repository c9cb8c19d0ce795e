/*
 * Finds the secondary selector with the given id and wraps its raw data in an article selector
 * over the root context. It then passes the first article to handleSelectComponent, returning null
 * if any step finds nothing.
 */
package app.content.navigation

import android.view.View
import app.article.context.ArticleContextSelector
import app.article.context.ScreenContext

suspend fun ContentNavigation.handleSelectForArticleSelectorId(articleSelectorId: String, source: ScreenContext, view: View): Unit? {
    val parent = source.rootContext
    return parent.layoutState.secondarySelectors.firstOrNull { it.id == articleSelectorId }?.rawData?.let { artRawContextSp ->
        val artRawContextSpp = ArticleContextSelector(artRawContextSp, parent)
        artRawContextSpp.first()?.let {
            handleSelectComponent(it, view)
            Unit
        }
    }
}
