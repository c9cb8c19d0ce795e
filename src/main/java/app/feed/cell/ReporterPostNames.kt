package app.feed.cell

import app.article.config.ReporterConfiguration
import app.article.context.ArticleContext
import app.article2.Source

// Names the reporter post cell reads its article and the reporter configuration by.

/** The list cell of an article ([ArticleCell]). */
typealias ArticleCellItem = ArticleCell

/** Whether the user may post to [source]: it is not read-only ([ReporterConfiguration.isReadOnlySource]). */
internal fun ReporterConfiguration.isWritableSource(source: Source): Boolean = !isReadOnlySource(source)

/** Whether the article is still being posted (it carries the id of its upload work). */
internal val ArticleContext.hasWorkUuid: Boolean
    get() = article.workUUID != null
