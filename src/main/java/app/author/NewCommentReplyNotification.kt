/*
 * Builds and handles a notification for a reply to a comment. Selecting it loads the article and
 * looks up the parent entry and the new comment in the local database, refreshing the article's
 * comments when either is missing. It then marks the notification read and, on the main thread,
 * opens the article's comments scrolled to the new comment. If the parent entry still can't be
 * found, the superclass handles the selection. The text methods fill a translated template with
 * the author name and an article title, with plural variants for groups.
 */
package app.author

import android.text.Spannable
import app.article.context.ArticleContext
import app.article.context.CommentContext
import app.article.context.ScreenContext
import app.i18n.StringKey
import app.i18n.Translator
import app.json.getJsonAt
import app.media.boldSubstring
import app.notificationcenter.NotificationGroupsViewModel
import app.ui.style.LocalImageResource
import com.renmetix.androidcore.engine.database.CoreDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A null overrideGroupCount is passed to the superclass as 1, so a lone reply counts as a group of
 * one.
 */
class NewCommentReplyNotification(
    id: Long,
    type: NotificationType = NotificationType.NEW_COMMENT_REPLY,
    date: Date,
    articleId: Long,
    data: Map<String, Any?>,
    extra: Map<String, Any>?,
    isRead: Boolean,
    overrideGroupCount: Int? = null
) : NewCommentNotification(id, type, date, articleId, data, extra, isRead, overrideGroupCount ?: 1) {
    override fun handleSelect(view: android.view.View, context: ScreenContext, vm: NotificationGroupsViewModel?) {
        // The work runs on the IO dispatcher in GlobalScope, so it is not tied to the view's
        // lifecycle. It ends silently when the article can't be loaded.
        GlobalScope.launch(Dispatchers.IO) {
            val article = loadArticle(context.getDatabase()) ?: return@launch
            val commentContext = ArticleContext.createFromArticle(article, context.getRootContext())

            // The parent id is read as a number and converted to Long for the lookup. A missing
            // path leaves it null, and the lookup is then skipped.
            val replyCommentId = data?.getJsonAt("latest.parentId")?.asDouble()
            val replyWithProfiles = replyCommentId?.let {
                context.getDatabase().pagedEntryDao().findEntry(
                    it.toLong(),
                    article.article.id,
                    article.article.channelId,
                    article.article.channelCategory
                )
            }

            val commentId = data?.getJsonAt("latest.commentId")?.asDouble()
            val commentWithProfiles = commentId?.let {
                context.getDatabase().pagedEntryDao().findEntry(
                    it.toLong(),
                    article.article.id,
                    article.article.channelId,
                    article.article.channelCategory
                )
            }

            // Reload the article's comments when either entry is missing locally
            if (replyWithProfiles == null || commentWithProfiles == null) {
                // Because a null id also yields a null entry, a notification without a parentId
                // always triggers a refresh. Errors are logged and swallowed, and the finally
                // block clears the loading flag even when the refresh fails.
                try {
                    vm?.setLoading(true)
                    commentContext.getShareHandler().refreshArticleComments()
                } catch(e:Throwable) {
                    android.util.Log.e("NotificationCenter", "Error loading article comments")
                } finally {
                    vm?.setLoading(false)
                }
            }

            // The parent lookup is repeated after the possible refresh so that newly fetched
            // entries are found.
            val replyCommentWithPath = replyCommentId?.let {
                context.getDatabase().pagedEntryDao().findEntry(
                    it.toLong(),
                    article.article.id,
                    article.article.channelId,
                    article.article.channelCategory
                )
            }
            // This fallback covers both an absent parentId and an entry still missing after the
            // refresh.
            if (replyCommentWithPath == null) {
                super.handleSelect(view, context, vm)
                return@launch
            }
            val ncApi = context.getRootContext().getNetworkClient().notificationCenterClient
            ncApi.markAsRead(listOf(this@NewCommentReplyNotification))

            val commentContextOnArticle = CommentContext(
                replyCommentWithPath.comment,
                replyCommentWithPath.profile,
                commentContext
            ).also {
                it.edited = true
            }

            // The presenter calls touch views, so they are switched to the main dispatcher.
            withContext(Dispatchers.Main) {
                context.createPresenter().handleSelectOnArticle(
                    article.article.id,
                    article.article.channelId,
                    view
                )

                val entryId = commentId
                // With commentId 42.0 this gives {"selectedCommentId": 42.0}. Without a commentId
                // it is null and no scroll target is passed.
                val scrollValue: Map<String, Any?>? = entryId?.let {
                    mapOf("selectedCommentId" to it.toDouble())
                }
                context.createPresenter().openArticleComments(view, commentContextOnArticle, scrollValue)
            }
        }
    }

    override suspend fun getIconImage(context: ScreenContext): LocalImageResource = app.ui.style.IconType.REPLY.icon
    override suspend fun getText(database: CoreDatabase, translator: Translator): String? {
        val article = loadArticle(database) ?: return null
        // Only the title is checked for blank. A blank title falls through to descr, and then to
        // content, even if those are blank. For example, title " ", descr null and content "Body"
        // give "Body".
        val articleTitle = article.article.title?.takeIf { it.isNotBlank() }
            ?: article.article.descr
            ?: article.article.content
            ?: "Article"

        val replyAuthorName = authorName ?: "Unkown user"
        // Each replaceFirst fills the next "%@", so the template must list the author before the
        // title.
        return translator.translateKey(StringKey.NOTIFICATION_NEW_REPLY)
            .replaceFirst("%@", replyAuthorName)
            .replaceFirst("%@", articleTitle)
    }

    override suspend fun getAttributedText(database: CoreDatabase, translator: Translator): Spannable? {
        val article = loadArticle(database) ?: return null
        val articleTitle = article.article.title?.takeIf { it.isNotBlank() }
            ?: article.article.descr
            ?: article.article.content
            ?: "Article"

        val replyAuthorName = authorName ?: "Unkown user"
        val useTextTemplate = translator.translateKey(StringKey.NOTIFICATION_NEW_REPLY)
        val text = useTextTemplate
            .replaceFirst("%@", replyAuthorName)
            .replaceFirst("%@", articleTitle)

        // The author name and the title are bolded where they appear in the filled text.
        val spanString = android.text.SpannableString(text)
        spanString.boldSubstring(replyAuthorName)
        spanString.boldSubstring(articleTitle)
        return spanString
    }

    override suspend fun getTextForGroup(database: CoreDatabase, translator: Translator, groupSize: Int): String? {
        // A group size of 0 or 1 falls back to the single-reply text.
        if (groupSize <= 1) return getText(database, translator)
        val article = loadArticle(database) ?: return null
        val articleTitle = article.article.title?.takeIf { it.isNotBlank() }
            ?: article.article.descr
            ?: article.article.content
            ?: "Article"
        val value = "$groupSize"

        // replace fills every "%d" with the count and every "%@" with the title. For groupSize 3,
        // "%d replies on %@" becomes "3 replies on Title".
        return translator.translateKey(StringKey.NOTIFICATION_NEW_REPLIES)
            .replace("%d", value)
            .replace("%@", articleTitle)
    }

    override suspend fun getAttributedTextForGroup(database: CoreDatabase, translator: Translator, groupSize: Int): Spannable? {
        if (groupSize <= 1) return getAttributedText(database, translator)
        val article = loadArticle(database) ?: return null
        val articleTitle = article.article.title?.takeIf { it.isNotBlank() }
            ?: article.article.descr
            ?: article.article.content
            ?: "Article"
        val value = "$groupSize"

        val useTextTemplate = translator.translateKey(StringKey.NOTIFICATION_NEW_REPLIES)
        val text = useTextTemplate
            .replace("%d", value)
            .replace("%@", articleTitle)

        val spanString = android.text.SpannableString(text)
        // The count is bolded as text, for example "3", along with the title.
        spanString.boldSubstring(value)
        spanString.boldSubstring(articleTitle)
        return spanString
    }
}
