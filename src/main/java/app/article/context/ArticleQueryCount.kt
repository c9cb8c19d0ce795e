/*
 * Counts the selector's query matches by grouping on article id and sizing the loaded list.
 */
package app.article.context

class ArticleQueryCount(private val selector: ArticleContextSelector){

	suspend fun getQueryResultsCount(): Int{
		val query = selector.getSortedQuery()
		query.groupBy("article.id")

		return selector.database.articleDao()
				.findArticleStatesByQuery(query.build())
				.size
	}
}
