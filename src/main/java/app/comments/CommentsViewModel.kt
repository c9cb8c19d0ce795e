/*
 * Backs a comment screen that shows either an article's top-level comments or a single comment's
 * replies. Which one depends on whether the screen context is a CommentContext. Rows come from the
 * repository's comment store as a paged source. Each row is mapped to a cell through
 * CommentContext's factory, with this view model as the action listener, and each page then passes
 * newly seen author uids to a profile sync. Refresh, delete and edit actions update LiveData
 * fields that the screen observes, and becameVisible pushes the toolbar config and refreshes
 * article data when comments are enabled.
 */
package app.comments

import android.content.DialogInterface
import android.text.Spannable
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.alert.AlertParams
import app.analytics.ContentType
import app.analytics.PageType
import app.analytics.PageViewEventData
import app.article.context.ArticleContext
import app.article.context.CommentContext
import app.article.context.ScreenContext
import app.articleinfo.comments.CommentsRepository
import app.comment.cell.CommentCell
import app.grid.CellItem
import app.i18n.StringKey
import app.json.getJsonAt as jsonAt
import app.mention.search.MentionsModel
import app.media.BaseViewModel
import app.media.SingleLiveEvent
import app.media.dispatcher as dispatcherFor
import app.navbar.button.buildConfig
import app.ui.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements CommentActionListener so every cell built below routes its delete and edit requests
 * back to this view model.
 */
class CommentsViewModel(
    val context: ScreenContext,
    val parameters: Map<String, *>?,
) : BaseViewModel(), CommentActionListener {
    /**
     * Style settings come from the "style" entry of parameters; when that entry is missing the
     * provider receives null.
     */
    val styleProvider = CommentsViewModel2(context, parameters?.jsonAt("style")?.asType(Map::class.java, false) as Map<String, *>?)
    val isReply = context is CommentContext
    /**
     * On a reply screen the article is the comment context's parent; in either case it is null
     * unless that object is an ArticleContext.
     */
    val article: ArticleContext? = (if (isReply) (context as CommentContext).parent else context) as? ArticleContext
    private val articleInfo = article?.article
    /**
     * Falls back to 0 when there is no article, which skips the initial refresh in init.
     */
    private val commentCount = articleInfo?.numberOfComments ?: 0
    /**
     * Repository used to load, refresh and delete comments
     */
    private val commentsRepository: CommentsRepository? = article?.getShareHandler()

    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val commentsUpdated = SingleLiveEvent<Any>()
    private var initialLoad = true
    val scrollEvent = SingleLiveEvent<Any>()
    val canLoadMore = MutableLiveData<Boolean>()

    /**
     * Builds the formatted text of a comment that is being edited
     */
    val itemCache by lazy { MentionsModel(context, viewModelScope) }

    /**
     * Paging configuration for the comment lists
     */
    private val pagingConfig = Config(pageSize = 40, enablePlaceholders = false)

    /**
     * Uids already handed to the profile sync; flushIncomingUids merges incomingUids, collected
     * while a page is mapped, into this set.
     */
    val seenUids = mutableSetOf<String>()
    private val incomingUids = mutableSetOf<String>()

    /**
     * Null when there is no repository, or when the store yields no factory for a reply screen.
     */
    val comments: LiveData<PagedList<CellItem>>? = if (!isReply) {
        // Comments of the current article
        commentsRepository?.let { repository ->
            repository.commentStore.pagedItemsSource(
                repository.article.id,
                repository.article.channelId,
                repository.article.channelCategory,
            )
        }?.map<CellItem> { userComment -> userComment?.let {
            // Records the author uid before the cell is built, so the page step that follows can
            // pass it to flushIncomingUids.
            it.comment.uid?.let { uid -> incomingUids.add(uid) }
            CommentContext(it.comment, it.profile, context).createEditor(styleProvider, isReply, this)
        } }?.mapByPage {
            flushIncomingUids()
            // Only the first page looks up the selectedCommentId parameter, a JSON number
            // converted to Long. If several cells match, the last index wins.
            if (initialLoad) {
                initialLoad = false
                parameters?.jsonAt("selectedCommentId")?.asDouble()?.toLong()?.let { commentId ->
                    it.forEachIndexed { index, item ->
                        if ((item as? CommentCell)?.comment?.id == commentId) selectedPosition = index
                    }
                }
            }
            it
        }?.toLiveData(pagingConfig)
    } else if (context is CommentContext) {
        // Replies of the current comment
        commentsRepository?.commentStore?.pagedItemsFactory(context.comment.id, context.comment.articleId, context.comment.channelId, context.comment.channelCategory)?.map<CellItem> { userComment -> userComment?.let {
            it.comment.uid?.let { uid -> incomingUids.add(uid) }
            CommentContext(it.comment, it.profile, context).createEditor(styleProvider, isReply, this)
        } }?.mapByPage {
            // Posts a scroll event only when the very first page of replies holds exactly one
            // item.
            if (initialLoad) {
                initialLoad = false
                if (it?.size == 1) scrollEvent.postValue(null)
            }
            flushIncomingUids()
            it
        }?.toLiveData(pagingConfig)
    } else null

    var commentCountCache: Int? = null
    private val _commentsTab = PageType.COMMENTS
    override fun getSession(): PageType = _commentsTab

    /**
     * Listened comment count
     */
    val commentCountLive = if (isReply) (context as CommentContext).let { c -> context.getDatabase().pagedEntryDao().countLiveEntries(c.comment.id, c.comment.channelId, c.comment.channelCategory) } else { articleInfo?.let { i -> context.getDatabase().pagedEntryDao().observeEntryCount(i.id, i.channelId, i.channelCategory) } }

    /**
     * A reply screen reports the comment id; an article screen reports the article id, or null
     * when there is no article.
     */
    override fun getSettings(): PageViewEventData? {
        return if (isReply) PageViewEventData(ContentType.COMMENT, (context as CommentContext).comment.id.toString()) else { article?.let { PageViewEventData(ContentType.ARTICLE, it.article.id.toString()) } }
    }

    val formattedText = MutableLiveData<Spannable>()
    /**
     * Index of the cell matching selectedCommentId, set while the first page of article comments
     * is mapped.
     */
    var selectedPosition: Int? = null
    /**
     * Set by onItemRemoved to the comment being edited.
     */
    var editingContext: CommentContext? = null
    var draftText: CharSequence? = null

    /** The text typed in the editor (the mentions model's text watcher keeps it), empty before any typing. */
    val textInputCurrentValue: CharSequence
        get() = itemCache.editableText ?: ""

    /**
     * Starts with canLoadMore false. It refreshes at creation only for article screens whose
     * article reports at least one comment.
     */
    init {
        AppUtils.postOrSetValue(canLoadMore, false)
        if (!isReply && commentCount > 0) refreshComments(true)
    }

    /**
     * Adds the incoming uids to the seen set and launches a profile update when new ones arrived
     */
    private fun flushIncomingUids() {
        // A false containsAll means at least one uid is new. Adding them before launching keeps
        // the same uids from starting another sync on later pages.
        if (!seenUids.containsAll(incomingUids)) {
            seenUids.addAll(incomingUids)
            viewModelScope.launch {
                syncCommentProfilesCoroutine(this@CommentsViewModel)
            }
        }
    }

    /**
     * Asks for confirmation and deletes a comment
     */
    override fun onItemChecked(deleteContext: CommentContext, refreshAfter: Boolean) {
        val alertPresenter = context.getFeedCache()
        val localize = context.getLayoutOptions()
        alertPresenter.showAlertDialog(
                AlertParams(
                    title = localize.getString(StringKey.COMMENTS_DELETE_PROMPT_TITLE),
                    message = localize.getString(StringKey.COMMENTS_DELETE_PROMPT_MESSAGE),
                    confirm = localize.getString(StringKey.DELETE),
                    cancel = localize.getString(StringKey.CANCEL),
                ).copy(confirmIsDestructive = true),
            DialogInterface.OnClickListener { _, _ ->
                GlobalScope.launch(dispatcherFor(Dispatchers.IO)) {
                    article?.apply {
                        // Counts the stored entries for this comment before deleting them by key,
                        // so the total drops by that count. For example, a count of 3 with
                        // commentsCount at 10 gives 7.
                        val deleteCount = deleteContext.comment.run { getDatabase().pagedEntryDao().run { countEntries(id, articleId, channelId, channelCategory).also { deleteByKey(id, articleId, channelId) } } }
                        // When commentsCount has no value yet, it is set to 0.
                        AppUtils.postOrSetValue(
                            commentsCount,
                            commentsCount.value?.minus(deleteCount) ?: 0
                        )
                        // The repository delete runs only after the local rows are gone, and
                        // nothing here runs without an article.
                        getShareHandler().deleteComment(deleteContext)
                    }
                    // Only a reply screen without refreshAfter fires commentsUpdated. This
                    // switches to Main because the value is set directly.
                    withContext(Dispatchers.Main) { if (isReply && !refreshAfter) commentsUpdated.value = null }
                }
            }
        )
    }

    /**
     * Starts editing a comment
     */
    override fun onItemRemoved(editContext: CommentContext) {
        // A comment without text leaves formattedText unchanged, but editingContext is still set
        // on the next line.
        editContext.comment.text?.let { commentText -> AppUtils.postOrSetValue(formattedText, itemCache.createSpannable(commentText, editContext.getEntities(), false)) }
        editingContext = editContext
    }

    /**
     * Reload comments
     */
    fun refreshComments(swipeToRefresh: Boolean): Job {
        // Returns the job so callers can wait on or cancel the refresh.
        return viewModelScope.launch(viewModelScope.coroutineContext) {
            // Only a swipe refresh turns the indicator on, but the finally block always clears it,
            // even after an error.
            if (swipeToRefresh) AppUtils.postOrSetValue(isRefreshing, true)
            withContext(dispatcherFor(Dispatchers.IO)) {
                try {
                    commentsRepository?.refreshArticleComments()
                } catch (e: Throwable) {
                    Log.e("CommentsViewModel", "Error loading comments for article: ${articleInfo?.id}", e)
                    // The error dialog is shown only while the network is connected; otherwise the
                    // failure is only logged.
                    if (AppUtils.isNetworkConnected(context.getRootContext().platform.app.appContext)) context.getFeedCache().showAlertDialog(AlertParams.unknownError(context.getLayoutOptions()))
                } finally {
                    AppUtils.postOrSetValue(isRefreshing, false)
                }
            }
        }
    }

    fun becameVisible() {
        // The title falls back to the localized comments title when there is no article title.
        AppUtils.postOrSetValue(mutableState, styleProvider.buildConfig(articleInfo?.title ?: context.getLayoutOptions().getString(StringKey.COMMENTS_TITLE)))
        // hideTabBar decides which of the network client's login-screen calls runs.
        context.getNetworkClient().run { if (context.hideTabBar) disableLoginScreen() else enableLoginScreen() }

        viewModelScope.launch(viewModelScope.coroutineContext + dispatcherFor(Dispatchers.IO)) {
            // The article refresh runs only when its comment settings are enabled; collectSource
            // runs afterwards in either case, on the same IO dispatcher.
            if (article?.commentsSettings?.isEnabled == true) {
                article?.let { articleContext ->
                    context.getRootContext().platform.app.timelineClient.refreshArticle(articleContext.article)
                }
            }
            collectSource(context.getSettingsStore())
        }
    }
}

/** The cell of this comment, built by CommentContext's factory (style and flags unused there). */
private fun CommentContext.createEditor(style: CommentsViewModel2, hasParent: Boolean, listener: CommentActionListener) =
    CommentContext.createEditor(this, style, hasParent, listener, null, 0)
