/*
 * Represents a notification that someone was mentioned in a comment, with the author map and
 * comment id taken from the notification's data map. Selecting it loads the article on the IO
 * dispatcher and looks up the comment and its parent in the local paged entry store. If the
 * comment is not stored yet, it refreshes the article's comments and looks again. It then marks
 * the notification read and, on the main thread, opens the article and its comments. The two text
 * builders fill one translated template with the author name and a shortened article name.
 */
package app.author

import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import app.article.context.ArticleContext
import app.article.context.CommentContext
import app.article.context.ScreenContext
import app.i18n.StringKey
import app.i18n.Translator
import app.json.getJsonAt
import app.media.boldSubstring
import app.media.truncate
import app.notificationcenter.NotificationGroupsViewModel
import com.renmetix.androidcore.engine.database.CoreDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewCommentMentionNotification(
    id: Long, type: NotificationType = NotificationType.NEW_COMMENT_MENTION, date: Date,
    authorId: Long,
    data: Map<String, Any?>, read: Boolean,
    priority: Int = 1
) : NewCommentNotification(id, type, date, authorId, data, null, read, priority) {

    /**
     * The author map is built from the data only when author is first read, and is then kept for
     * later reads.
     */
    private val dataLazy = lazy(AuthorProvider(data))
    /**
     * Read once at construction. It may be null, and every lookup below is skipped when it is.
     */
    private val commentId2 = getJsonAt(data, "commentId").asDouble()

    override val commentId: Double? get() {
        return commentId2
    }

    override val author: Map<String, Any>? get() = dataLazy.value

    override fun handleSelect(view: View, context: ScreenContext, w: NotificationGroupsViewModel?) {
        GlobalScope.launch(Dispatchers.IO) {
            // If the article cannot be loaded, the coroutine ends here: the notification is not
            // marked read and nothing is opened.
            val article = loadArticle(context.database) ?: return@launch
            val articleContext = ArticleContext.createFromArticle(article, context.rootContext)
            val dao = context.database.pagedEntryDao()
            val channelCategory = article.article.channelCategory
            // The Double id is cut to a Long. An entry only matches when the article id, channel
            // id and channel category also match.
            val comment = commentId2?.let {
                dao.findEntry(
                    it.toLong(),
                    article.article.id,
                    article.article.channelId,
                    channelCategory,
                )
            }
            // A var because the refresh path below may replace it. It stays null when the comment
            // has no parent_id.
            var parentComment = comment?.comment?.parent_id?.let {
                dao.findEntry(
                    it.toLong(),
                    article.article.id,
                    article.article.channelId,
                    channelCategory,
                )
            }
            if (comment == null) {
                // The comment is not stored locally yet: refresh the comments and look it up again
                try {
                    // The loading state is cleared in finally, so it is reset even when the
                    // refresh throws.
                    w?.setLoading(true)
                    articleContext.getShareHandler().refreshArticleComments()
                    val reloadedComment = commentId2?.let {
                        dao.findEntry(
                            it.toLong(),
                            article.article.id,
                            article.article.channelId,
                            channelCategory,
                        )
                    }
                    // Only the parent is kept from the reload. A failure above is logged and
                    // swallowed, so navigation still runs, possibly with no parent.
                    parentComment = reloadedComment?.comment?.parent_id?.let {
                        dao.findEntry(
                            it.toLong(),
                            article.article.id,
                            article.article.channelId,
                            channelCategory,
                        )
                    }
                } catch (e: Throwable) {
                    Log.e("NotificationCenter", "Error loading article comments")
                } finally {
                    w?.setLoading(false)
                }
            }

            // Runs whether or not the comment was found, and before any navigation.
            context.rootContext.networkClient.notificationCenterClient.markAsRead(listOf(this@NewCommentMentionNotification))

            withContext(Dispatchers.Main) {
                val viewModel = context.createPresenter()
                viewModel.handleSelectOnArticle(
                    articleContext.article.id,
                    articleContext.article.channelId,
                    view
                )

                // With a parent, comments open in that parent's comment context, with edited set;
                // otherwise they open at the article level.
                val delimiterContext = parentComment?.let {
                    CommentContext(it.comment, it.profile, articleContext).apply {
                        edited = true
                    }
                } ?: articleContext

                // The mentioned comment's id is passed as selectedCommentId; with no id, no map is
                // passed at all.
                val map = commentId2?.let { mapOf("selectedCommentId" to it) }
                context.createPresenter().openArticleComments(
                    view,
                    delimiterContext,
                    map,
                )
            }
        }
    }

    /**
     * Returns null when the article is missing. Otherwise it returns the same text as getText,
     * with the user name and article name passed to boldSubstring.
     */
    override suspend fun getAttributedText(database: CoreDatabase, translator: Translator): Spannable? {
        val afi = loadArticle(database) ?: return null

        // A blank title falls through to descr, then to content. For example, title "  " with
        // descr "Budget" gives "Budget". An empty descr is not skipped.
        val articleName = afi.article.title
            ?.takeIf { it.isNotBlank() }
            ?: afi.article.descr
            ?: afi.article.content
            ?: "Article"

        val shortArticleName = truncate(articleName, 128)

        val userName = authorName ?: "Unkown user"
        val template = translator.translateKey(StringKey.NOTIFICATION_NEW_COMMENT_MENTION)
        // The first "%@" takes the user name and the next one takes the article name. For example,
        // "%@ mentioned you in %@" becomes "Ann mentioned you in Budget".
        val textRaw = template.replaceFirst("%@", userName).replaceFirst("%@", shortArticleName)
        val text = SpannableString(textRaw)

        text.boldSubstring(userName)
        text.boldSubstring(shortArticleName)

        return text
    }

    /**
     * Builds the same string as getAttributedText but returns it without spans. Both return null
     * when the article is missing.
     */
    override suspend fun getText(database: CoreDatabase, translator: Translator): String? {
        val afi = loadArticle(database) ?: return null

        val articleName = afi.article.title
            ?.takeIf { it.isNotBlank() }
            ?: afi.article.descr
            ?: afi.article.content
            ?: "Article"

        val shortArticleName = truncate(articleName, 128)

        val userName = authorName ?: "Unkown user"
        val template = translator.translateKey(StringKey.NOTIFICATION_NEW_COMMENT_MENTION)
        val textRaw = template.replaceFirst("%@", userName).replaceFirst("%@", shortArticleName)

        return textRaw
    }
}
