package app.article.context

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.article.config.BookmarksConfiguration
import app.article.config.CommentsSettings
import app.article.config.LayoutStyle
import app.article.config.LikeSettings
import app.article.config.ShareSettings
import app.article.webview.ArticleDetailModel
import app.article2.Article2
import app.article2.ContactProfile
import app.article2.Source
import app.core.AppConstants
import app.feed.cards.HeaderFooterCard
import app.feed.cell.ArticleCell
import app.feed.cell.ArticleListRowItem
import app.feed.cell.ArticleRowCell
import app.feed.cell.CellVariant
import app.feed.cell.CompactArticleItem
import app.feed.cell.FlexArticleItem
import app.feed.cell.ThumbArticleItem
import app.feed.cell.action.ActionType
import app.feed.model.ArticleBundle
import app.feed.model.ArticleWithProfiles
import app.grid.LayoutType
import app.inserts.articles.BricksInsertItem
import app.inserts.articles.CarouselInsert
import app.grid.spacing.EmptyStateLayout
import app.model.post.PostType
import app.ui.style.StyleBase
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import io.pebbletemplates.pebble.PebbleEngine
import java.text.DateFormat

/**
 * The context of one article: the article with its source, tags and author profile, the cell
 * that shows it in a list, the actions it allows and the values its detail template renders.
 */
open class ArticleContext(
    articleDetail: ArticleDetail,
    parent: ScreenContext
) : ScreenContext(parent) {

    /**
     * Replaced when the author's profile arrives later.
     */
    var articleDetail: ArticleDetail = articleDetail

    val article: Article2
        get() = articleDetail.article

    val source: Source
        get() = articleDetail.source

    val tags: List<String>
        get() = articleDetail.tags

    val authorsProfile: ContactProfile?
        get() = articleDetail.authorsProfile

    /** [authorsProfile] under the name the reporter post binding reads. */
    fun getAuthorProfile(): ContactProfile? = authorsProfile

    /** Opens this article's comments, as the tool bar's comment button does. */
    fun onCommentClick(view: android.view.View) {
        rootContext.createPresenter().openArticleComments(view, this, null)
    }

    /**
     * The author's picture; social contexts read it from the post's metadata.
     */
    open val authorPicture: String?
        get() = authorsProfile?.picture

    /** The author's picture, as the social row shows it in its avatar. */
    fun getImageUrl(): String? = authorPicture

    /**
     * The title shown before anything else is known about the article.
     */
    open val cachedTitle: String?
        get() = article.title

    open val articleCellType: CellVariant
        get() = CellVariant.NORMAL

    override fun getSummary(): String? = cachedTitle

    override fun toParcelable(): ContextParcelable =
        ContextParcelable(ContextType.ARTICLE, articleDetail, parent?.toParcelable(), hideTabBar)

    override fun equalsContext(other: ScreenContext): Boolean =
        other is ArticleContext && other.article.id == article.id && other.article.channelId == article.channelId

    val templateEngine: PebbleEngine
        get() = rootContext.platform.app.templateEngine

    /**
     * The article row as stored, observed; likes, liked state and comment count follow it.
     */
    private val storedArticle: LiveData<Article2> by lazy {
        database.articleDao()
            .observeArticleWithRelations(article.id, article.channelId, article.channelCategory)
            .map { it?.article ?: article }
    }

    /**
     * The detail screen's title line (ArticleDetailViewModel): the source's name, re-read whenever
     * the stored article changes; the summary and then the cached title stand in when it is empty.
     */
    val statsSourceLiveData: LiveData<String> by lazy { storedArticle.map { statsSourceAnnotatedString } }

    val statsSourceAnnotatedString: String
        get() = source.localizedTitle(layoutOptions)

    val summaryAnnotatedString: String
        get() = summary ?: ""

    val cachedTitleAnnotatedString: String
        get() = cachedTitle ?: ""

    /** The author's stored profile, taken into [articleDetail] as it arrives (ProfileDetailUpdater). */
    open val authorTitleLiveData: LiveData<String?>? by lazy {
        article.authorId?.let { database.profileDao().observeProfileByUid(it).map(ProfileDetailUpdater(this)) }
    }

    open val authorTitle: String?
        get() = authorsProfile?.fullName

    val likesCount: LiveData<Int> by lazy { storedArticle.map { it.numberOfLikes ?: 0 } }

    val liked: LiveData<Boolean> by lazy { storedArticle.map { it.liked } }

    /** True while this article is being deleted (DeleteArticleListener). */
    val loadingState = androidx.lifecycle.MutableLiveData(false)

    /** Gets one event once this article has been deleted (DeleteArticleListener). */
    val eventQueue = app.media.SingleLiveEvent<Unit?>()

    /** Follows the stored count; the comments screen also sets it ahead of the store (optimistic add/delete). */
    @JvmField
    val commentsCount: androidx.lifecycle.MutableLiveData<Int> = lazyCommentsCount()

    private fun lazyCommentsCount(): androidx.lifecycle.MutableLiveData<Int> =
        object : androidx.lifecycle.MediatorLiveData<Int>() {
            private var following = false

            // The stored article is looked up once the count is first observed, as liveData {} did.
            override fun onActive() {
                super.onActive()
                if (!following) {
                    following = true
                    addSource(storedArticle) { value = it.numberOfComments ?: 0 }
                }
            }
        }

    /**
     * Adds and removes this article from the bookmarks.
     */
    val likeManager: BookmarksConfiguration by lazy { BookmarksConfiguration(layoutState, this) }

    val likeSettings: LikeSettings by lazy { LikeSettings(layoutState, this) }

    val shareSettings: ShareSettings by lazy { ShareSettings(layoutState, this) }

    val commentsSettings: CommentsSettings by lazy { CommentsSettings(layoutState, this) }

    /*
     * The names the article bindings (ArticleFragmentBinding, ArticleItemBinding2, ArticleFooterBinding,
     * CellFlexSocialpostBinding) read the values above by.
     */
    fun getCommentsCount(): LiveData<Int> = commentsCount

    @JvmField
    val commentCount: LiveData<Int> = commentsCount

    fun getLiked2(): LiveData<Boolean> = liked

    fun getLikeCount(): LiveData<Int> = likesCount

    /** True while this article is being deleted (the cell shows its progress overlay). */
    fun isInProgress(): Boolean = loadingState.value == true

    fun getBookmarks(): BookmarksConfiguration = likeManager

    /** The like settings, as the article cells read the like layout (classic or modern). */
    fun getSettingsManager(): LikeSettings = likeSettings

    /** The article's own style: theme values such as the icon a source label shows (SOURCE_ICON). */
    class ArticleMiscContext(context: ScreenContext) : StyleBase(context, null, null)

    @JvmField
    val miscContext: Lazy<ArticleMiscContext> = lazy { ArticleMiscContext(this) }

    /**
     * Starts observing the stored article (likes, liked state, comment count) ahead of the cells
     * and screens that read it.
     */
    fun prepare() {
        storedArticle
    }

    /** The comments of this article: refresh, add, edit, delete (CommentsViewModel, comment notifications). */
    fun getShareHandler(): app.articleinfo.comments.CommentsRepository = app.articleinfo.comments.CommentsRepository(this)

    /**
     * Whether the configuration of this context allows [action] on the article.
     */
    fun canPerform(action: ActionType): Boolean = when (action) {
        ActionType.SHARE -> shareSettings.isEnabled
        ActionType.BOOKMARK -> likeManager.isEnabled
        ActionType.COMMENTS -> commentsSettings.isEnabled
        ActionType.LIKE -> likeSettings.isEnabled
        ActionType.LIKE_MODERN -> likeSettings.isEnabled && likeSettings.mode == LayoutStyle.MODERN
        ActionType.AUTHOR -> authorsProfile != null || article.authorName != null
        // Only the author edits a post.
        ActionType.EDIT -> article.authorId != null && article.authorId == currentRecord?.uid
        ActionType.SOURCE, ActionType.DATE -> true
    }

    /**
     * The allowed actions among [actions], in their order.
     */
    fun createActions(actions: List<ActionType>): List<ActionType> = actions.filter { canPerform(it) }

    /**
     * The link that opens this article in the app: /c/{channel}/a/{article} on the universal-link
     * host.
     */
    fun buildUniversalLink(): String? =
        AppConstants.hosts.firstOrNull()?.let { "https://$it/c/${article.channelId}/a/${article.id}" }

    /**
     * The article's own link, or its universal link.
     */
    val shareUrl: String?
        get() = article.link ?: buildUniversalLink()

    /**
     * The cell that shows the article in a list styled by [style].
     */
    open fun createStyle(
        style: StyleBase?,
        values: Map<String, Any>?,
        onClick: ((View, ScreenContext) -> Unit)?
    ): ArticleCell {
        return when {
            style is HeaderFooterCard -> ArticleRowCell(this, values)
            // The bricks insert's articles (ArticlesBricksView) are bricks.
            style is CarouselInsert -> BricksInsertItem(this)
            style is EmptyStateLayout && style.layoutType in listOf(LayoutType.ROWS, LayoutType.REVERSED_LINEAR) ->
                ArticleListRowItem(this, values, onClick)
            style is EmptyStateLayout && style.layoutType in listOf(LayoutType.BAR, LayoutType.CAROUSEL) ->
                ThumbArticleItem(this, values)
            articleCellType == CellVariant.COMPACT -> CompactArticleItem(this, values, onClick)
            else -> FlexArticleItem(this, values, onClick)
        }
    }

    @JvmOverloads
    fun createStyleDefault(
        style: StyleBase?,
        values: Map<String, Any>? = null,
        onClick: ((View, ScreenContext) -> Unit)? = null
    ): ArticleCell = createStyle(style, values, onClick)

    /**
     * The name of the article template.
     */
    open fun getLayoutKey(): String = "article"

    fun getDefaultTemplate(): String = getLayoutKey()

    /**
     * The values the detail template of [style] renders.
     */
    open fun getTemplateValues(style: ArticleDetailModel): Map<String, Any> {
        val values = mutableMapOf<String, Any>()
        values["head"] = HEAD
        article.title?.let { values["title"] = it }
        article.intro?.let { values["intro"] = it }
        (article.content ?: article.descr)?.let { values["body"] = it }
        (authorsProfile?.fullName ?: article.authorName)?.let { values["author"] = it }
        authorPicture?.let { values["authorPicture"] = it }
        values["date"] = DateFormat.getDateInstance(DateFormat.MEDIUM, layoutState.getLocale()).format(article.cdate)
        values["source"] = source.localizedTitle(layoutOptions)
        values["tags"] = tags
        values["articleId"] = article.id
        values["channelId"] = article.channelId
        return values
    }

    fun getTemplateData(style: ArticleDetailModel): Map<String, Any> = getTemplateValues(style)

    /**
     * The root, as the detail template reads its configuration.
     */
    fun getRoot(): PlatformContext = rootContext

    companion object {
        /**
         * The stylesheets and scripts every article page loads from the web view's resources.
         */
        private val HEAD = listOf("core.css", "project.css").joinToString("") {
            "<link rel=\"stylesheet\" href=\"o4c-html-resource://?name=$it\">"
        } + listOf("jquery-3.4.1.min.js", "intersection-observer.js", "core.js", "widgets.js").joinToString("") {
            "<script src=\"o4c-html-resource://?name=$it\"></script>"
        }

        /**
         * The context for [articleDetail], of the kind its source's post type asks for.
         */
        @JvmStatic
        fun create(articleDetail: ArticleDetail, parentContext: ScreenContext): ArticleContext =
            when (PostType.values().find { it.value == articleDetail.source.rawType }) {
                PostType.AGENDA -> AgendaItemContext(articleDetail, parentContext)
                PostType.TWEET -> TweetArticleContext(articleDetail, parentContext)
                PostType.REPORTER -> ArticleContext2(articleDetail, parentContext)
                PostType.YAMMER_POST -> AuthorArticleContext2(articleDetail, parentContext)
                PostType.INSTAGRAM, PostType.FACEBOOK_POST, PostType.FACEBOOK_AD, PostType.LINKED_IN,
                PostType.YOUTUBE, PostType.FLICKR -> AuthorArticleContext(articleDetail, parentContext)
                else -> ArticleContext(articleDetail, parentContext)
            }

        /**
         * The context for a stored article with its source, tags and (for
         * [ArticleWithProfiles]) its author.
         */
        @JvmStatic
        fun create(article: ArticleBundle, parent: ScreenContext): ArticleContext =
            create(
                ArticleDetail(
                    article.article, article.source, article.tags,
                    (article as? ArticleWithProfiles)?.authorsProfile
                ),
                parent
            )

        @JvmStatic
        fun createFromArticle(article: ArticleBundle, parent: ScreenContext): ArticleContext = create(article, parent)

        @JvmStatic
        fun createFromBundle(article: ArticleBundle, parent: ScreenContext): ArticleContext = create(article, parent)

        @JvmStatic
        fun fromDetail(articleDetail: ArticleDetail, parent: ScreenContext): ArticleContext = create(articleDetail, parent)

        @JvmStatic
        @JvmOverloads
        fun createStyleDefault(
            context: ArticleContext,
            style: StyleBase?,
            values: Map<String, Any>? = null,
            onClick: ((View, ScreenContext) -> Unit)? = null
        ): ArticleCell = context.createStyle(style, values, onClick)

        @JvmStatic
        @JvmOverloads
        fun createCellItem(
            context: ArticleContext,
            style: StyleBase?,
            values: Map<String, Any>? = null,
            onClick: ((View, ScreenContext) -> Unit)? = null
        ): ArticleCell = context.createStyle(style, values, onClick)
    }
}
