/*
 * Builds the paged magazine feed for one channel. The feed takes articles from the channel, or
 * from an article selector when the style names one, turns each article into a cell and places
 * insert cells at their targeted indexes. A boundary callback reports the loading state. As pages
 * are mapped, author ids are gathered into pendingProfileIds, and a profile sync starts whenever a
 * page brings ids that are not yet synced. becameVisible marks notifications as read, collects
 * analytics and publishes the navigation bar. wasNewRowInserted compares row ids and article
 * counts to tell whether the channel gained articles.
 */
package app.content.magazine

import androidx.lifecycle.LiveData
import app.article.dao.countChannelArticles
import app.article.dao.getChannelArticlesAndRelationsDataSource
import app.article.dao.getChannelLastRowId
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.analytics.ContentType
import app.analytics.PageType
import app.analytics.PageViewEventData
import app.article.config.ReporterConfiguration
import app.article.context.ArticleContext
import app.article.context.ArticleContextSelector
import app.article2.ProfileCollection
import app.article.context.ChannelContext
import app.article2.Article2 as Article
import app.cell.insert.Insert
import app.network.JsonNormalizer.hash as hashOf
import app.feed.cell.ArticleCell
import app.feed.model.ArticleWithProfiles
import app.grid.CellItem
import app.grid.style.MagazineStyle
import app.grid.spacing.MagazineLayout
import app.json.getJsonAt as getByPath
import app.media.BaseViewModel
import app.media.dispatcher as background
import app.navbar.button.NavigationBarConfig
import app.navbar.button.createNavigationBarConfig
import app.ui.style.StyleBase
import app.ui.mapLiveData as mapLive
import app.ui.postOrSetValue as publish
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Open so that subclasses can replace the style, navigation bar, boundary callback, data source
 * and cell creation. params is read by JSON path and may be null, and then every lookup falls back
 * to its default.
 */
open class MagazineViewModel(
    @JvmField
    val magazineContext: ChannelContext,
    private val params: Map<String, Any>?
) : BaseViewModel() {

    var article: Article? = null
    /**
     * Highest article count seen by wasNewRowInserted. It starts at 0, so the first counted row
     * change with any articles in the channel reports true.
     */
    var maxArticleCount: Int = 0
    /**
     * Null until the first wasNewRowInserted call, which only records the id and returns false.
     */
    var lastRowId: Long? = null

    open val style: MagazineLayout = MagazineStyle(
        magazineContext,
        params?.getByPath("style")?.valueAs(Map::class.java, true)
    )

    /**
     * The title falls back to the channel summary, and the bar is not collapsible unless params
     * asks for it.
     */
    open val navigationBarConfig: NavigationBarConfig by lazy {
        createNavigationBarConfig(
            style,
            params?.getByPath("title")?.valueAs(String::class.java, true) ?: magazineContext.summary,
            params?.getByPath("collapsibleNavBar")?.asBoolean() ?: false
        )
    }

    private val autoMarkNotifications by lazy {
        params?.getByPath("autoMarkNotificationsAsRead")?.asBoolean() ?: true
    }

    /**
     * Read from the insert manager once, at construction. The insert lambda in
     * getLivePagedDataSource reads this property each time it is called, so it sees a reassigned
     * list.
     */
    @JvmField
    var articleSources: List<Insert?> = magazineContext.insertManager.getScheduledInserts(magazineContext)
    /**
     * Sorted maps make the hash independent of key order within each insert's data.
     */
    @JvmField
    var sourcesHash: String = hashOf(articleSources.map { it?.data?.toSortedMap() }.toString())
    /**
     * Ids already handed to a profile sync. Checking them against pendingProfileIds keeps an
     * unchanged set of authors from starting another sync.
     */
    val syncedProfileIds: MutableSet<String> = mutableSetOf()
    /** The latest profile collection, loaded by the first profile sync and reused after. */
    var profilesMainCollection: ProfileCollection? = null
    /**
     * Filled from every article mapped into a cell and never cleared here, so it grows with each
     * page loaded.
     */
    val pendingProfileIds: MutableSet<String> = mutableSetOf()

    /**
     * Although lazy, isLoading reads it during construction, so it is created with the view model.
     * It receives countDataSourceArticles by reference.
     */
    open val timelineBoundaryCallback: TimelineBoundaryCallback by lazy {
        TimelineBoundaryCallback(magazineContext, ::countDataSourceArticles, viewModelScope)
    }

    val isActive: LiveData<Boolean> = magazineContext.networkClient.refreshing.mapLive { it }
    val isLoading: LiveData<Boolean> = timelineBoundaryCallback.loading

    /**
     * Pages of 15 are loaded when the list is within 10 items of an edge, and at most 40 items are
     * kept. 40 meets Paging's minimum of pageSize plus twice prefetchDistance (15 + 2 × 10 = 35).
     */
    val pagingConfig: PagedList.Config = Config(
        pageSize = 15,
        prefetchDistance = 10,
        enablePlaceholders = false,
        maxSize = 40
    )

    /** The cells, as the magazine bindings read them. */
    fun getCells(): LiveData<PagedList<CellItem>> = cells

    /**
     * The liveData builder runs on IO and uses emitSource to hand its observers over to the paged
     * LiveData. The list is built once per view model.
     */
    @JvmField
    var cells: LiveData<PagedList<CellItem>> = liveData {
        withContext(Dispatchers.IO) {
            emitSource(getLivePagedDataSource())
        }
    }

    /**
     * distinctUntilChanged passes on only new last-row ids, so repeated equal values from the DAO
     * do not notify observers.
     */
    val channelLive: LiveData<Long> = database.articleDao()
        .getChannelLastRowId(magazineContext.channel.id, magazineContext.channel.category)
        .distinctUntilChanged()

    /**
     * The collector launch happens inside the map, so it runs each time a configuration value is
     * mapped. The value itself passes through unchanged.
     */
    val insertsConfig: LiveData<Map<String, Any>?> = magazineContext.insertManager.configuration.mapLive { config ->
        // Reload the scheduled inserts whenever they change; new content swaps the cells
        viewModelScope.launch(Dispatchers.background(), block = MagazineScheduleCollector(this@MagazineViewModel, null) as suspend CoroutineScope.() -> Unit)
        config
    }

    /** The insert configuration, observed by the fragment so that the inserts follow it. */
    val titleLive: LiveData<Map<String, Any>?> get() = insertsConfig

    val sourceRepoLazy: Lazy<ReporterConfiguration> = lazy { ReporterConfiguration(magazineContext) }

    /**
     * Each emission of the shared sources re-checks for writable sources on the lazily created
     * reporter configuration.
     */
    val writableSources: LiveData<Boolean> = ReporterConfiguration.sources.switchMap {
        liveData {
            emit(sourceRepoLazy.value.hasWritableSources())
        }
    }

    /**
     * Null when the style names no selector or when no remote selector has that id. When several
     * selectors share the id, the first one is used.
     */
    val selectorLazy: Lazy<ArticleContextSelector?> = lazy {
        val selectorId = style.articleSelectorId
        if (selectorId != null) {
            val selectorParams = magazineContext.remoteConfig.articleSelectors
                .firstOrNull { it.id == selectorId }
                ?.params
            if (selectorParams != null) ArticleContextSelector(selectorParams, magazineContext) else null
        } else {
            null
        }
    }

    /** The navigation bar state that the fragment shows ([mutableState]). */
    private val navigationBar get() = mutableState

    override fun getSession(): PageType = PageType.MAGAZINE
    override fun getSettings(): PageViewEventData =
        PageViewEventData(ContentType.CHANNEL, magazineContext.channel.id.toString())

    /**
     * A hidden tab bar starts the initial load right away and disables the login screen; otherwise
     * the login screen is enabled.
     */
    init {
        if (magazineContext.hideTabBar) {
            timelineBoundaryCallback.loadInitial()
            magazineContext.networkClient.disableLoginScreen()
        } else {
            magazineContext.networkClient.enableLoginScreen()
        }
    }

    /**
     * The launched work runs on IO and switches back to Main only to publish the bar. The
     * login-screen toggle below runs at once, so it may finish before that work does.
     */
    open fun becameVisible() {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Notifications are marked as read only when both the page parameter, which defaults
            // to true, and a logged-in session allow it.
            if (autoMarkNotifications && magazineContext.conditionEvaluator.isLoggedIn()) {
                magazineContext.networkClient.notificationCenterClient.markNewArticleNotificationsForChannelAsRead(magazineContext.channel.id)
            }
            collectSource(magazineContext.analytics)
            withContext(Dispatchers.Main) {
                navigationBar.publish(navigationBarConfig)
            }
        }
        if (magazineContext.hideTabBar) {
            magazineContext.networkClient.disableLoginScreen()
        } else {
            magazineContext.networkClient.enableLoginScreen()
        }
    }

    /**
     * Uses the selector's count when a selector exists and returns a count; otherwise it counts
     * the channel's articles in the DAO.
     */
    suspend fun countDataSourceArticles(): Int {
        return selectorLazy.value?.countArticles()
            ?: database.articleDao()
                .countChannelArticles(magazineContext.channel.id, magazineContext.channel.category)
    }

    /**
     * Articles are mapped to cells one at a time and checked once per page. Inserts from the style
     * and the scheduled sources are kept only when they have a targetedIndex and can create a
     * cell. They are sorted by that index, and toMap keeps that order.
     */
    protected open suspend fun getLivePagedDataSource(): LiveData<PagedList<CellItem>> {
        // A raw query in a positional data source breaks the ordering while scrolling
        val dataSource = selectorLazy.value?.getQueryDataSource()
            ?: database.articleDao()
                .getChannelArticlesAndRelationsDataSource(magazineContext.channel.id, magazineContext.channel.category)

        // Example: pendingProfileIds holds a and b while syncedProfileIds holds only a. Then b is
        // added and one sync is launched. A later page by the same authors passes the check and
        // starts no sync.
        val cellDataSource = dataSource
            .map<CellItem> { articleSourceTagsProfile ->
                // Keep the author id so that its profile gets loaded
                articleSourceTagsProfile.article.authorId?.let {
                    pendingProfileIds.add(it)
                }
                createArticleContextCellItem(articleSourceTagsProfile, style)
            }.mapByPage {
                if (!syncedProfileIds.containsAll(pendingProfileIds)) {
                    syncedProfileIds.addAll(pendingProfileIds)
                    viewModelScope.launch(Dispatchers.background()) {
                        magazineSyncProfilesCoroutine(this@MagazineViewModel)
                    }
                }
                it
            }

        // Places the inserts at their targeted index between the articles
        return MagazinePagingSourceFactory(cellDataSource, CountArticlesRef(this@MagazineViewModel)) {
            (style.inserts + articleSources)
                .filter { it?.targetedIndex != null }
                .mapNotNull { insert -> insert?.createCellItem()?.let { insert to it } }
                .sortedBy { (insert, _) -> insert.targetedIndex }
                .toMap()
        }.toLiveData(
            config = pagingConfig,
            boundaryCallback = timelineBoundaryCallback
        )
    }

    /**
     * Wraps the article and its profiles in an ArticleContext for this channel, then builds the
     * cell with the given style.
     */
    open fun createArticleContextCellItem(
        articleSourceTagsProfile: ArticleWithProfiles,
        style: StyleBase
    ): ArticleCell {
        return ArticleContext.createCellItem(
            ArticleContext.create(articleSourceTagsProfile, magazineContext),
            style
        )
    }

    /**
     * Read through the context on every access rather than stored.
     */
    val database: CoreDatabase
        get() = magazineContext.database

    // True only when the row id changed and the channel now holds more articles than before
    fun wasNewRowInserted(rowId: Long): Boolean {
        // Example: lastRowId is 5, maxArticleCount is 10, and the call passes 7 with 12 articles
        // counted. The maximum becomes 12 and the result is true. A second call with 7 returns
        // false.
        val hasNewRow = lastRowId?.let {
            if (lastRowId != rowId) {
                lastRowId = rowId
                // runBlocking holds the calling thread until the count returns.
                val articleCount = runBlocking {
                    database.articleDao()
                        .countChannelArticles(magazineContext.channel.id, magazineContext.channel.category)
                }
                if (articleCount > maxArticleCount) {
                    maxArticleCount = articleCount
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } ?: false
        // Recorded on every call, so the first call sets the baseline that later calls compare
        // against.
        lastRowId = rowId
        return hasNewRow
    }
}
