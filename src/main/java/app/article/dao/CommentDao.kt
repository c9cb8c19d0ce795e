/*
 * Declares lookups and batch inserts over Tag rows, with deletes per article and its channel or
 * per whole channel.
 */
package app.article.dao

import app.article2.Tag



interface CommentDao {
    suspend fun getUidsForArticle(articleId: Long, channelId: Long, channelCategory: String): List<String>

    suspend fun deleteCommentsForArticle(articleId: Long, channelId: Long)

    suspend fun deleteCommentsForChannel(channelId: Long)

    suspend fun insertComments(list: List<Tag>)
}

