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
import app.search.client.SearchClient
import app.ui.mapLiveData
import app.ui.postOrSetValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the search screen's paged results, loading flag and query-driven empty-state texts.
 */
class SearchViewModel(val context: ChannelContext, val style: SearchEmptyScreen) :
    BaseViewModel() {

    companion object {
        const val TAG = "SearchViewModel"
    }

    var profilesMainCollection: ProfileCollection? = null
    val pageProfilesSet = mutableSetOf<String>()
    val seenProfiles = mutableSetOf<String>()
    val _loading = MutableLiveData<Boolean>(false)
    @JvmField val loading4: LiveData<Boolean> = _loading
    val query = MutableLiveData<String>()

    val cellStyle = TopBarConfig.buildConfig(style)
    val resetEvent = SingleLiveEvent<Any>()

    val lazyRepository by lazy { SearchQueryListener(this) }

    /**
     * Kind 1 picks title texts and kind 0 message texts; both follow query changes.
     */
    val title = query.mapLiveData(SearchLabelMapper(1, this))
    val subtitle = query.mapLiveData(SearchLabelMapper(0, this))

    /**
     * Paging requires maxSize of at least pageSize + 2 * prefetchDistance, here 15 + 20 = 35,
     * which 40 meets.
     */
    val pagingConfig = Config(pageSize = 15, prefetchDistance = 10, enablePlaceholders = false, maxSize = 40)

    val searchDataSource by lazy {
        SearchClient(
            context.application.appComponent.clients.httpClient,
            context.application.appComponent.clients.endpoint,
            context.database,
            context.session
        )
    }

    /**
     * Built at construction, so the paged source exists before any search runs.
     */
    var searchResults: LiveData<PagedList<CellItem>> =
        context.database.articleDao()
            .getChannelArticlesAndRelationsDataSource(context.channel.id, context.channel.category)
            .map(AuthorIdCollector(this))
            .mapByPage(ArticleSyncTrigger(this)).toLiveData(pagingConfig)

    override fun getSession() = PageType.SEARCH

    init {
        becameVisible()
        // Setting null makes observers get a value, so the unfiltered empty title and message show
        // at start.
        query.postOrSetValue(null)
    }

    fun becameVisible() {
        // Only the first call after the screen was hidden does any work
        if (isVisible) {
            return
        }
        isVisible = true
        // With no real query, listeners are told to reset their search state.
        if (query.value.isNullOrBlank()) {
            resetEvent.value = null
        }
        context.screen.refresh()
        // Page-view tracking runs on IO, keeping it off the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            collectSource(context.analytics)
        }
    }
}
