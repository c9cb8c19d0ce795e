/*
 * Builds what a notification about a new article in a channel shows: its icon, its single or
 * grouped text in plain and styled forms, a share link, and the tap action. The text methods load
 * the article through getArticle, which first looks up the channel and then the article with its
 * source and author profile. The styled and plain methods repeat the same title, author and
 * template rules, so a change to one should be matched in its twin. Every method reading channelId
 * or articleId with !! expects them to be set; getContentUrl alone tolerates nulls.
 */
package app.author

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import app.article.context.ChannelContext
import app.article.context.ScreenContext
import app.article2.Notification2
import app.core.AppConstants
import app.feed.model.ArticleWithProfiles
import app.i18n.StringKey
import app.i18n.Translator
import app.media.boldSubstring
import app.media.truncate
import app.notificationcenter.NotificationGroupsViewModel
import app.ui.style.LocalImageResource
import com.renmetix.androidcore.engine.database.CoreDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewArticleNotification(
    id: Long,
    type: NotificationType = NotificationType.NEW_ARTICLE,
    cdate: Date,
    channelId: Long,
    articleId: Long,
    data: Map<String, Any>,
    unread: Boolean
) : Notification2(id, type, cdate, channelId, articleId, unread, data) {

    /**
     * Uses the icon of the presenter's tab that matches this channel; a missing channel or no
     * matching tab falls back to the base class icon.
     */
    override suspend fun getIconImage(context: ScreenContext): LocalImageResource {
        val channel =
            withContext(Dispatchers.IO) { context.database.channelDao().getItemById(channelId!!) }
                ?: return super.getIconImage(context)
        val presenter = context.createPresenter()
        val tabInfo = presenter.findTabMatchingContext(ChannelContext(channel, context))
        return tabInfo?.icon ?: super.getIconImage(context)
    }

    override fun handleSelect(
        view: View,
        context: ScreenContext,
        viewModel: NotificationGroupsViewModel?
    ) {
        super.handleSelect(view, context, viewModel)
        // show article
        GlobalScope.launch(Dispatchers.IO) {
            val presenter = context.createPresenter()
            presenter.handleSelectOnArticle(articleId!!, channelId, view)
        }
    }

    /**
     * Returns null when the channel row is missing; otherwise the article is looked up by its id
     * within that channel's id and category.
     */
    suspend fun getArticle(database: CoreDatabase): ArticleWithProfiles? {
        val channel = database.channelDao().getItemById(channelId!!)
            ?: return null
        return database.articleDao()
            .findArticleWithRelationsByChannel(articleId!!, channel.id, channel.category)
    }

    override suspend fun getAttributedText(
        database: CoreDatabase,
        translator: Translator
    ): Spannable? {
        val articleWithProfile = getArticle(database)
            ?: return null
        // A null or blank title falls back to the description, then the content, then an empty
        // string; the result is cut to 128 characters.
        val title = if (articleWithProfile.article.title.isNullOrBlank())
            articleWithProfile.article.descr ?: articleWithProfile.article.content ?: ""
        else articleWithProfile.article.title
        val truncatedTitle = title?.truncate(128)
        // Social sources get an author prefix, for example "Ann: Hello". The name comes from the
        // profile, then the article's authorName, then "Unknown user", and only the name is
        // bolded.
        if (!articleWithProfile.source.isSocial) {
            return SpannableString(truncatedTitle)
        } else {
            val authorName = articleWithProfile.authorsProfile?.fullName
                ?: articleWithProfile.article.authorName ?: "Unknown user"
            val str = "$authorName: $truncatedTitle"
            val spannable = SpannableString(str)
            spannable.boldSubstring(authorName)
            return spannable
        }
    }

    override suspend fun getAttributedTextForGroup(
        database: CoreDatabase,
        translator: Translator,
        count: Int
    ): Spannable? {
        // A count of one or less, zero included, shows the single-article text instead of a
        // summary.
        if (count <= 1) {
            return getAttributedText(database, translator)
        }
        else {
            val channel = database.channelDao().getItemById(channelId!!)
            val channelName = channel?.localizedTitle(translator) ?: "Unknown"
            val countStr = "$count"
            // The translated template holds %d for the count and %@ for the channel name. For
            // example, a count of 3 in "News" fills in both, and then "3" and "News" are bolded.
            var str = translator.translateKey(StringKey.NOTIFICATION_NEW_ARTICLES_IN_CHANNEL_TEXT)
            str = str.replace("%d", countStr)
            str = str.replace("%@", channelName)
            val spannable = SpannableString(str)
            spannable.boldSubstring(countStr)
            spannable.boldSubstring(channelName)
            return spannable
        }
    }

    override fun getContentUrl(index: Int): String? {
        val domain = AppConstants.APP_UNIVERSAL_LINK_DOMAINS.firstOrNull()
            ?: return null
        var url = Uri.parse("https://$domain/")
            .buildUpon()
            .appendPath("432")
        channelId?.let {
            url = url.appendPath("c")
                .appendPath("$it")
        }
        // The article segment is added only for index 1 when articleId is non-null; any other
        // index links to the channel.
        if (index == 1) {
            articleId?.let {
                url = url.appendPath("a")
                    .appendPath("$it")
            }
        }
        return url.toString()
    }

    /**
     * Same title and author rules as getAttributedText, returned as plain text without bold spans.
     */
    override suspend fun getText(
        database: CoreDatabase,
        translator: Translator
    ): String? {
        val articleWithProfile = getArticle(database)
            ?: return null
        val title = if (articleWithProfile.article.title.isNullOrBlank())
            articleWithProfile.article.descr ?: articleWithProfile.article.content ?: ""
        else articleWithProfile.article.title
        val truncatedTitle = title?.truncate(128)
        if (!articleWithProfile.source.isSocial) {
            return truncatedTitle
        } else {
            val authorName = articleWithProfile.authorsProfile?.fullName
                ?: articleWithProfile.article.authorName ?: "Unknown user"
            return "$authorName: $truncatedTitle"
        }
    }

    /**
     * Plain twin of getAttributedTextForGroup: the same delegation for a count of one or less and
     * the same placeholder filling, with no bolding.
     */
    override suspend fun getTextForGroup(
        database: CoreDatabase,
        translator: Translator,
        count: Int
    ): String? {
        if (count <= 1) {
            return getText(database, translator)
        }
        else {
            val channel = database.channelDao().getItemById(channelId!!)
            val channelName = channel?.localizedTitle(translator) ?: "Unknown"
            val countStr = "$count"
            var str = translator.translateKey(StringKey.NOTIFICATION_NEW_ARTICLES_IN_CHANNEL_TEXT)
            str = str.replace("%d", countStr)
            str = str.replace("%@", channelName)
            return str
        }
    }
}
