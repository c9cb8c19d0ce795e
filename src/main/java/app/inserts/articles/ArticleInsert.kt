/*
 * Insert whose cell comes from one article: the description's "article" string is loaded into an
 * ArticleContext, which makes the default style, or the result is null.
 */
package app.inserts.articles;

import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.cell.insert.Insert;
import app.grid.CellItem;
import app.json.getJsonAt;

import kotlinx.coroutines.runBlocking;

class ArticleInsert(data: Map<String, Any?>, context: ScreenContext) :
    Insert(data, context) {

    override fun createStyle(): CellItem? {

        val articleContext: ArticleContext? = description
            ?.getJsonAt("article")
            ?.cast(String::class.java, true)
            ?.let {
                // runBlocking holds the calling thread until the loader returns.
                runBlocking { ArticleContextLoader(it, this@ArticleInsert) }
            }

        return articleContext?.createStyleDefault(null, description)
    }
}
