/*
 * Models a new-comment notification for one article, reading the comment's author, id and text
 * from the notification's JSON data. Its text builders load the article by articleId, choose a
 * display title, and fill a translated format string. The group variants use a plural format when
 * the count is above 1 and otherwise defer to the single-notification versions. getContentUrl
 * builds a universal link. handleSelect looks the article up on the IO dispatcher and then opens
 * its comments on the main thread. Each database path needs articleId to be non-null.
 */
package app.author

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import app.article.context.ArticleContext
import app.article.context.ScreenContext
import app.article2.Notification2
import app.core.AppConstants
import app.feed.model.ArticleWithProfiles
import app.i18n.StringKey
import app.i18n.Translator
import app.json.getJsonAt
import app.media.boldSubstring
import app.media.truncate
import app.notificationcenter.NotificationGroupsViewModel
import app.ui.style.IconType
import app.ui.style.LocalImageResource
import com.renmetix.androidcore.engine.database.CoreDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A null notificationCount becomes a count of 1, isOpened becomes the read status, and metadata is
 * passed on as the aggregation.
 */
open class NewCommentNotification(
    id: Long,
    type: NotificationType = NotificationType.NEW_COMMENT,
    cdate: Date,
    articleId: Long,
    data: Map<String, Any?>,
    metadata: Map<String, Any>?,
    isOpened: Boolean,
    notificationCount: Int? = null,
) : Notification2(
    id,
    type,
    cdate,
    articleId = articleId,
    read_status = isOpened,
    data = data,
    aggregation = metadata,
    count = notificationCount ?: 1,
) {

    @Suppress("UNCHECKED_CAST")
    open val author: Map<String, Any>? by lazy {
        // Read once, on first access, from the nested path latest.author; authorName and
        // profileImageUrl both read from this map, so they have no author data when it is null.
        getJsonAt(data, "latest.author").valueAs(Map::class.java, false) as Map<String, Any>?
    }

    val authorName: String? by lazy {
        // Joins whichever of firstName and lastName are present with one space, so first name A
        // alone gives "A" and both give "A B". With neither present the result is an empty string,
        // not null.
        listOfNotNull(
            author?.let { getJsonAt(it, "firstName").valueAs(String::class.java, true) },
            author?.let { getJsonAt(it, "lastName").valueAs(String::class.java, true) },
        ).joinToString(" ")
    }

    val profileImageUrl: String? by lazy {
        author?.let { getJsonAt(it, "profileImageUrl").valueAs(String::class.java, false) }
    }

    /**
     * Unlike the lazy fields, this is read eagerly during construction. It is kept as a Double;
     * getContentUrl converts it to an Int for the path.
     */
    open val commentId: Double? = getJsonAt(data, "latest.commentId").asDouble()

    val commentText: String by lazy {
        // An empty string, not null, when the data has no "comment" entry.
        getJsonAt(data, "comment").valueAs(String::class.java, false) ?: ""
    }

    override suspend fun getIconImage(context: ScreenContext): LocalImageResource {
        return IconType.COMMENTS.icon
    }

    override suspend fun getAttributedText(database: CoreDatabase, translator: Translator): Spannable? {
        val article = loadArticle(database)
        if (article != null) {
            // Falls back from a non-blank title to the description, then the content.
            val title = article.article.title
            val articleTitle = (if (!title.isNullOrBlank()) title else null)
                ?: article.article.descr
                ?: article.article.content
                ?: "Article"

            // The same truncated string is inserted and then bolded, so the bold span can find it
            // in the text.
            val truncatedTitle = articleTitle.truncate(128)
            val authorName = this.authorName ?: "Unkown user"
            val formatString = translator.translateKey(StringKey.NOTIFICATION_NEW_COMMENT)
            // The first %@ gets the author and the second gets the title, so the format must list
            // the author first. For example, "%@ commented on %@" becomes "A commented on T".
            var text = formatString.replaceFirst("%@", authorName).replaceFirst("%@", truncatedTitle)
            val spannable = SpannableString(text)
            spannable.boldSubstring(authorName)
            spannable.boldSubstring(truncatedTitle)
            return spannable
        }

        return null
    }

    override suspend fun getAttributedTextForGroup(database: CoreDatabase, translator: Translator, count: Int): Spannable? {
        // Counts of 0 or below also fall through to the single-notification text.
        if (count <= 1) {
            return getAttributedText(database, translator)
        }

        val article = loadArticle(database)
        if (article != null) {
            val title = article.article.title
            val articleTitle = (if (!title.isNullOrBlank()) title else null)
                ?: article.article.descr
                ?: article.article.content
                ?: "Article"

            val countString = count.toString()
            val formatString = translator.translateKey(StringKey.NOTIFICATION_NEW_COMMENTS)
            // replace fills every %d and %@, and the title here is not truncated. With count 3,
            // "%d new comments on %@" becomes "3 new comments on T".
            var text = formatString.replace("%d", countString).replace("%@", articleTitle)
            val spannable = SpannableString(text)
            spannable.boldSubstring(countString)
            spannable.boldSubstring(articleTitle)
            return spannable
        }

        return null
    }

    override suspend fun getText(database: CoreDatabase, translator: Translator): String? {
        val article = loadArticle(database)
        if (article != null) {
            val title = article.article.title
            val articleTitle = (if (!title.isNullOrBlank()) title else null)
                ?: article.article.descr
                ?: article.article.content
                ?: "Article"

            val truncatedTitle = articleTitle.truncate(128)
            val authorName = this.authorName ?: "Unkown user"
            val formatString = translator.translateKey(StringKey.NOTIFICATION_NEW_COMMENT)
            // Builds the same string as getAttributedText, without bold spans.
            var text = formatString.replaceFirst("%@", authorName).replaceFirst("%@", truncatedTitle)
            return text
        }

        return null
    }

    override suspend fun getTextForGroup(database: CoreDatabase, translator: Translator, count: Int): String? {
        if (count <= 1) {
            return getText(database, translator)
        }

        val article = loadArticle(database)
        if (article != null) {
            val title = article.article.title
            val articleTitle = (if (!title.isNullOrBlank()) title else null)
                ?: article.article.descr
                ?: article.article.content
                ?: "Article"

            val countString = count.toString()
            val formatString = translator.translateKey(StringKey.NOTIFICATION_NEW_COMMENTS)
            var text = formatString.replace("%d", countString).replace("%@", articleTitle)
            return text
        }

        return null
    }

    /**
     * Link to the article's comments: `/432`, then `/c/<channelId>` and `/a/<articleId>` where known.
     * When [count] is 1 it ends in `/comment/<commentId>` if there is a [commentId]; otherwise in `/comments`.
     */
    override fun getContentUrl(count: Int): String? {
        // With no universal-link domain configured, there is no link.
        val host = AppConstants.APP_UNIVERSAL_LINK_DOMAINS.firstOrNull() ?: return null
        val base = Uri.parse("https://$host/").buildUpon()
        base.appendPath("432")
        channelId?.let { base.appendPath("c").appendPath(it.toString()) }
        articleId?.let { base.appendPath("a").appendPath(it.toString()) }
        if (count == 1) {
            // A commentId of 12345.0 adds /comment/12345. When count is 1 and commentId is null,
            // the URL ends at the article path with neither suffix.
            commentId?.let { base.appendPath("comment").appendPath(it.toInt().toString()) }
        } else {
            base.appendPath("comments")
        }
        return base.toString()
    }

    override fun handleSelect(view: View, context: ScreenContext, notificationGroupsViewModel: NotificationGroupsViewModel?) {
        super.handleSelect(view, context, notificationGroupsViewModel)
        // The lookup runs on IO and the presenter calls switch to Main. If the article is not
        // found, nothing beyond the base handling happens.
        GlobalScope.launch(Dispatchers.IO) {
            val database = context.database
            val article = loadArticle(database)
            if (article != null) {
                withContext(Dispatchers.Main) {
                    val articleContext = ArticleContext.createFromArticle(article, context.rootContext)
                    context.createPresenter().handleSelectOnArticle(article.article.id, article.article.channelId, view)
                    // Null when there is no commentId, so the comments screen opens without a
                    // preselected comment.
                    val initialParameters = commentId?.let { mapOf("selectedCommentId" to it) }
                    context.createPresenter().openArticleComments(view, articleContext, initialParameters)
                }
            }
        }
    }

    suspend fun loadArticle(database: CoreDatabase): ArticleWithProfiles? {
        val dao = database.articleDao()
        // articleId!! throws a NullPointerException when the notification has no article id.
        val article = dao.findArticleById(articleId!!)
        return article
    }
}
