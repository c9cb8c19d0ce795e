/*
 * Holds a channel's search screen state: the query, a loading flag, an empty-screen title and
 * subtitle derived from the query, and a paged list of the channel's stored articles. The
 * coroutine classes beside it take this view model and read and write its fields. Construction
 * marks the screen visible and clears the query.
 */
package app.article.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.analytics.PageType
import app.article.context.ChannelContext
import app.article2.ProfileCollection
import app.grid.CellItem
import app.grid.spacing.SearchEmptyScreen
import app.media.BaseViewModel
import app.media.SingleLiveEvent
import app.navbar.button.TopBarConfig
import app.navbar.button.buildConfig
import app.search.client.SearchClient
import app.ui.mapLiveData
import app.ui.postOrSetValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchViewModel(@JvmField val context: ChannelContext, @JvmField val style: SearchEmptyScreen) :
    BaseViewModel() {

    companion object {
        const val TAG = "SearchViewModel"
    }

    /** The screen style, as the search bindings read it. */
    fun getStyle(): SearchEmptyScreen = style

    var profilesMainCollection: ProfileCollection? = null
    @JvmField val pageProfilesSet = mutableSetOf<String>()
    @JvmField val seenProfiles = mutableSetOf<String>()
    /**
     * This is public so PerformSearchCoroutine can set it, while observers read loading4.
     */
    val _loading = MutableLiveData<Boolean>(false)
    @JvmField val loading4: LiveData<Boolean> = _loading
    @JvmField val query = MutableLiveData<String>()

    val cellStyle = style.buildConfig()
    val resetEvent = SingleLiveEvent<Any>()

    val lazyRepository by lazy { SearchQueryListener(this) }

    val title = query.mapLiveData(SearchLabelMapper(1, this))
    val subtitle = query.mapLiveData(SearchLabelMapper(0, this))

    /**
     * Pages hold 15 items, and the next one loads within 10 items of the end. At most 40 items are
     * kept in memory.
     */
    val pagingConfig = Config(pageSize = 15, prefetchDistance = 10, enablePlaceholders = false, maxSize = 40)

    val searchDataSource by lazy {
        SearchClient(
            context.rootContext.platform.app.appPreferencesRepository,
            context.rootContext.platform.app.platformServices,
            context.database,
            context.layoutState
        )
    }

    /**
     * Reads the channel's stored articles page by page. Each item passes through AuthorIdCollector
     * and each page through ArticleSyncTrigger before reaching the list.
     */
    var searchResults: LiveData<PagedList<CellItem>> =
        context.database.articleDao()
            .pagedArticlesByChannel(context.channel.id, context.channel.category)
            .map { AuthorIdCollector(this).apply(it) as CellItem }
            .mapByPage { ArticleSyncTrigger(this).apply(it) as List<CellItem> }.toLiveData(pagingConfig)

    override fun getSession() = PageType.SEARCH

    /** Set by becameVisible; its work runs once per visible period. */
    var isVisible = false

    init {
        becameVisible()
        query.postOrSetValue(null)
    }

    fun becameVisible() {
        // Only the first call after the screen was hidden does any work
        if (isVisible) {
            return
        }
        isVisible = true
        // The reset event fires only for a null or blank query, as on construction, where the
        // query has no value yet.
        if (query.value.isNullOrBlank()) {
            resetEvent.value = null
        }
        mutableState.postOrSetValue(cellStyle)
        // Collection runs on the IO dispatcher inside viewModelScope, so it is cancelled when the
        // view model is cleared.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            collectSource(context.analytics)
        }
    }
}
