/*
 * Backs a searchable, paged list of profiles for one collection, with section flags, a fast-scroll
 * name index, tablet selection and nav bar setup. Text from the search view is debounced into
 * searchText, and two switchMap chains turn each distinct value into profile DAO queries: the full
 * collection, a local search, or a backend search merged with local results. Backend results go
 * into a temporary search-results collection that is fetched lazily and emptied when the search is
 * cleared and when onFragmentDestroy is called. becameVisible and dismissed form a pair, so the
 * tab bar, nav bar state and analytics are set up once per visit, and init makes the first call.
 * Channel-based collections load and report refresh through the profiles client and a local flag,
 * while other collections defer to the app model.
 */
package app.obvavex

import app.channel.isRefreshing
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.ui.navigateSafe as navigateTo
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.json.getJsonAt
import app.media.KeyboardHider
import app.navbar.button.BarButton
import app.navbar.button.buildConfig
import app.navbar.button.copy
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.postOrSetValue as assign

/**
 * Profile list screen model for the collection in context; params may be null, and only its
 * "style" and "title" entries are read here.
 */
open class ObvaVexViewModel(
    @JvmField val context: app.article.context.CollectionContext,
    protected val params: Map<String, Any?>?
) : app.media.BaseViewModel() {
    /**
     * Exposed for the view binder.
     */
    val isTablet = context.rootContext.platform.app.appContext.resources.getBoolean(R.bool.isTablet)

    /**
     * Style of the profile grid, optionally configured by the "style" parameter.
     */
    open val style: app.profile.list.ProfileListScreen get() =
        app.profile.list.ProfileListScreen(
            context,
            params?.getJsonAt("style")?.cast<Map<String, Any?>>()
        )

    /**
     * Getter, so each access reads the database from the context at that moment.
     */
    protected val database get() = context.database

    protected val _isRefreshing = MutableLiveData(false)
    /**
     * The type is checked once at construction. Channel-based collections expose the local flag
     * set by refresh, and other collections mirror the app model's refreshing state.
     */
    open val isRefreshing: LiveData<Boolean> = if (context.collection.type == app.article2.CollectionType.CHANNEL_BASED) {
        _isRefreshing
    } else {
        // The identity map gives a separate LiveData that follows the app model's value.
        context.appModel.isRefreshing.map { it }
    }

    /**
     * Indicates if profiles should also be searched on the backend.
     */
    open val backendSearchEnabled = context.collection.type == app.article2.CollectionType.CONNECTIONS

    /** The same flag, under the name the search list binding reads. */
    fun isBackendSearchEnabled(): Boolean = backendSearchEnabled

    /**
     * Exclude the current user profile from search results
     */
    open val excludeCurrentUser get() = false

    /**
     * Whether profiles are sorted on the first name instead of on the last name.
     */
    protected val sortOnFirstName get() = context.remoteConfig.obvaVexConfig.isSortOnFirstName()

    /**
     * Search text entered by the user in the search view.
     */
    val searchText = MutableLiveData<String?>()

    /**
     * The job of the running profile search.
     */
    protected var searchJob: Job = Job()

    /**
     * Temporary profile collection holding the results of a backend search.
     */
    private lateinit var searchResultsCollection: app.article2.ProfileCollection

    /**
     * Paged list of profile cells matching the [searchText].
     */
    open val cells: LiveData<PagedList<app.grid.CellItem>> =
        searchText.distinctUntilChanged().switchMap { searchTerm ->
            // Cancel the previous search
            searchJob.cancel()
            // A cancelled Job cannot start new children, so a fresh one is needed before the next
            // liveData block uses it as parent.
            searchJob = Job()

            // Runs on IO under viewModelScope and the new searchJob, so a newer search term
            // cancels the block still running for the old one.
            liveData(viewModelScope.coroutineContext + Dispatchers.IO + searchJob) {
                // Profile identifiers to exclude (the current user), or an empty list
                val excludeIds: List<String> = if (excludeCurrentUser) listOfNotNull(context.userProfile?.uid) else listOf()

                // Null or empty text gives the whole collection, backend search enabled gives
                // merged results, and otherwise only the local collection is searched.
                val dataSource = when {
                    searchTerm.isNullOrEmpty() -> {
                        // searchResultsCollection is lateinit and only fetched once a backend
                        // search has run, so it must be checked before use.
                        if (::searchResultsCollection.isInitialized) {
                            // Clean up previous search results
                            database.profileDao().deleteCollectionProfiles(searchResultsCollection.id)
                        }
                        if (sortOnFirstName) database.profileDao().getCollectionProfilesDataSourceSortOnFirstName(context.collection.id, excludeIds)
                        else database.profileDao().getCollectionProfilesDataSource(context.collection.id, excludeIds)
                    }

                    // Reached only for non-empty terms when backendSearchEnabled is true, that is,
                    // for CONNECTIONS collections.
                    backendSearchEnabled -> {
                        if (!::searchResultsCollection.isInitialized) {
                            // Fetched on first use and kept for later searches. The scroll index
                            // chain may also initialise it.
                            searchResultsCollection = database.profileCollectionDao().getSearchResultsCollection()
                        }
                        // Always true in this branch, because backendSearchEnabled is only true
                        // for CONNECTIONS collections.
                        val inConntectionsContext = context.collection.type == app.article2.CollectionType.CONNECTIONS

                        // Retrieve the matching profiles from the backend into the search results collection
                        context.rootContext.platform.app.profilesClient.searchProfiles(searchTerm, searchResultsCollection, inConntectionsContext, inConntectionsContext)
                        // Runs after searchProfiles returns. The term is wrapped in asterisks, so
                        // "ann" is passed as "*ann*".
                        if (sortOnFirstName) database.profileDao().mergedProfilesSearchDataSourceSortOnFirstName(
                            context.collection.id,
                            searchResultsCollection.id,
                            "*$searchTerm*",
                            excludeIds
                        )
                        else database.profileDao().mergedProfilesSearchDataSource(
                            context.collection.id,
                            searchResultsCollection.id,
                            "*$searchTerm*",
                            excludeIds
                        )
                    }

                    else -> {
                        // Local search only
                        if (sortOnFirstName) database.profileDao().searchCollectionProfilesDataSourceSortOnFirstName(context.collection.id, "*$searchTerm*", excludeIds)
                        else database.profileDao().searchCollectionProfilesDataSource(context.collection.id, "*$searchTerm*", excludeIds)
                    }
                }

                /**
                 * Create the profile cells, flagging each cell that is the first of a section.
                 */
                var lastCellItem: app.grid.CellItem? = null
                // lastCellItem is shared across pages, so each profile is compared with the item
                // mapped just before it. The first item mapped keeps its default flag.
                val liveData = dataSource.map<app.grid.CellItem> { profile ->
                    val profileContext = app.article.context.ProfileContext(profile, context)
                    // itemClickHandler is null on phones, so cells only report clicks to the model
                    // on tablets.
                    val item = profileContext.createView(style, null, itemClickHandler)
                    val previousItem = lastCellItem
                    if (previousItem != null) {
                        // A new section starts when the sort name begins with another letter than the previous one
                        val previousProfile = (previousItem as? app.grid.profile.ProfileCell)?.context?.profile
                        val initial: Char?
                        val previousInitial: Char?
                        if (item.context.remoteConfig.obvaVexConfig.isSortOnFirstName()) {
                            // Initials are uppercased, so "adams" followed by "Avery" shares 'A'
                            // and starts no new section. A missing or empty name gives null.
                            initial = item.context.profile.firstName?.firstOrNull()?.uppercaseChar()
                            previousInitial = previousProfile?.firstName?.firstOrNull()?.uppercaseChar()
                        } else {
                            initial = item.context.profile.lastName?.firstOrNull()?.uppercaseChar()
                            previousInitial = previousProfile?.lastName?.firstOrNull()?.uppercaseChar()
                        }
                        // selected marks the first cell of a new section. With last-name sort,
                        // "Adams" followed by "Baker" gives 'A' versus 'B', so Baker is flagged.
                        if (previousItem is app.grid.profile.ProfileCell && initial != previousInitial) {
                            item.selected = true
                            item.selectedState.assign(true)
                        } else {
                            item.selected = false
                            item.selectedState.assign(false)
                        }
                    }
                    lastCellItem = item
                    item
                }.toLiveData(config = pagingConfig)
                // The paged list is built from the data source chosen for this term and forwarded
                // as the result.
                emitSource(liveData)
            }
        }

    /**
     * First or last names of all profiles matching the entered search text, used by the fast scroller index.
     */
    val scrollItemIndicators: LiveData<List<String>> = searchText.distinctUntilChanged().switchMap { searchTerm ->
        liveData(viewModelScope.coroutineContext + Dispatchers.IO + searchJob) {
            // The current user's uid is excluded only when excludeCurrentUser is true, and only if
            // a user profile exists.
            val excludeIds: List<String> = if (excludeCurrentUser) listOfNotNull(context.userProfile?.uid) else listOf()
            // Uses the same three-way choice as cells, but returns names instead of profile cells.
            val dataSource = when {
                searchTerm.isNullOrEmpty() -> {
                    if (sortOnFirstName) database.profileDao().getCollectionProfilesFirstNames(context.collection.id, excludeIds)
                    else database.profileDao().getCollectionProfilesLastNames(context.collection.id, excludeIds)
                }

                // No searchProfiles call is made here, so this query relies on the backend results
                // that the cells chain stores.
                backendSearchEnabled -> {
                    if (!::searchResultsCollection.isInitialized) {
                        searchResultsCollection = database.profileCollectionDao().getSearchResultsCollection()
                    }
                    if (sortOnFirstName) database.profileDao().mergedProfilesSearchFirstNames(context.collection.id, searchResultsCollection.id, "*$searchTerm*", excludeIds)
                    else database.profileDao().mergedProfilesSearchLastNames(context.collection.id, searchResultsCollection.id, "*$searchTerm*", excludeIds)
                }

                else -> {
                    if (sortOnFirstName) database.profileDao().searchCollectionProfilesFirstNames(context.collection.id, "*$searchTerm*", excludeIds)
                    else database.profileDao().searchCollectionProfilesLastNames(context.collection.id, "*$searchTerm*", excludeIds)
                }
            }
            // Forwards the DAO's LiveData, so the index updates whenever the underlying names
            // change.
            emitSource(dataSource)
        }
    }

    /**
     * Header text for list section, e.g. "A", "B", "C"
     */
    val sectionHeaderText = MutableLiveData<String?>("")

    var previousSectionHeaderPosition: Int? = null

    /**
     * Set by becameVisible and cleared by dismissed, so the tab bar, nav bar and page view are set
     * up once per visit.
     */
    private var hasBecomeVisible = false

    /**
     * Returns the [PageViewEventPageType.PEOPLE_FINDER] page type.
     */
    override fun getSession() = app.analytics.PageType.PEOPLE_FINDER

    /**
     * For a channel based collection within a channel, return data with content type 'CHANNEL' and the channel's id.
     */
    override fun getSettings() = (context.parent?.takeIf { context.collection.type == app.article2.CollectionType.CHANNEL_BASED } as? app.article.context.ChannelContext)?.let {
        // The channel id is turned into text for the event data.
        app.analytics.PageViewEventData(
            app.analytics.ContentType.CHANNEL,
            "${it.channel.id}",
        )
    }

    /**
     * Holds the pending debounced update so the next keystroke can cancel it.
     */
    var textChangeJob: kotlinx.coroutines.Job? = null

    val onQueryTextListener by lazy {

        object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            /**
             * Submitting applies the query at once, without the delay. Returning false leaves the
             * default SearchView handling in place.
             */
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchText.assign(query)
                return false
            }

            /**
             * Each change cancels the pending update and waits 250 ms again. Typing "a" then "ab"
             * within that time emits only "ab", and distinctUntilChanged then drops repeats of the
             * same text.
             */
            override fun onQueryTextChange(newText: String?): Boolean {
                textChangeJob?.cancel()
                textChangeJob = viewModelScope.launch {
                    // Debounce changes
                    kotlinx.coroutines.delay(250)
                    searchText.assign(newText)
                }

                return false
            }
        }
    }

    /**
     * Hides the tab bar while the search view has focus.
     */
    val onFocusChangeListener by lazy {
        // When focus leaves the search view, the tab bar comes back only if the context does not
        // ask for it to stay hidden.
        android.view.View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                context.tabBarController.hide()
            } else {
                if (!context.hideTabBar) {
                    context.tabBarController.show()
                }
            }
        }
    }

    /**
     * The profile selected on tablets.
     */
    private val _selectedProfileContext = MutableLiveData<app.article.context.ProfileContext?>(null)
    /**
     * Read-only view of the selection, which only onProfileClick sets.
     */
    val selectedProfileContext: LiveData<app.article.context.ProfileContext?> = _selectedProfileContext

    private lateinit var birthdaysButton: BarButton.TitledButton

    /**
     * Click handler for profile cells; only set on tablets.
     */
    protected open val itemClickHandler: ((android.view.View, app.article.context.ScreenContext) -> Unit)? =
        if (isTablet) ::onProfileClick else null
    /**
     * Other screen contexts are ignored. The selected profile takes over this screen's hideTabBar
     * setting before it is published.
     */
    private fun onProfileClick(view: android.view.View, context: app.article.context.ScreenContext) {
        if (context is app.article.context.ProfileContext) {
            context.hideTabBar = (this.context.hideTabBar)
            _selectedProfileContext.assign(context)
        }
    }

    /**
     * Pages of 50 items. Placeholders let the list know its full size before every page has
     * loaded.
     */
    protected open val pagingConfig = Config(
        pageSize = 50,
        enablePlaceholders = true
    )

    /**
     * Runs visit setup at once, then starts a profile load for channel-based collections.
     * runCatching swallows any failure from that load.
     */
    init {
        becameVisible()

        if (context.collection.type == app.article2.CollectionType.CHANNEL_BASED) {
            // Channel based collections load their profiles from the profiles client
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                runCatching {
                    context.rootContext.platform.app.profilesClient.refreshCollection(context)
                }
            }
        }

        // Start with the unfiltered list
        searchText.assign(null)
    }

    /**
     * Channel-based collections set the flag around refreshCollection. Other collections start the
     * app model's full refresh, which the mirrored isRefreshing then reports. Exceptions are
     * caught by runCatching.
     */
    open fun refresh(): Job = viewModelScope.launch {
        runCatching {
            if (context.collection.type == app.article2.CollectionType.CHANNEL_BASED) {
                _isRefreshing.assign(true)
                context.rootContext.platform.app.profilesClient.refreshCollection(context)
                _isRefreshing.assign(false)
            } else {
                context.appModel.initiateFullRefresh()
            }
        }
    }

    /**
     * Guarded by hasBecomeVisible, so repeated calls have no effect until dismissed resets the
     * flag.
     */
    open fun becameVisible() {
        if (!hasBecomeVisible) {
            hasBecomeVisible = true

            if (context.hideTabBar) {
                context.tabBarController.hide()
            } else {
                context.tabBarController.show()
            }

            val navBarConfig =
                style.buildConfig(params?.getJsonAt("title")?.cast<String>() ?: context.summary, true)

            // Add a birthdays button to the navigation bar when enabled
            if (context.remoteConfig.obvaVexConfig.isBirthdaysEnabled()) {
                // The button is created once. The first visit builds it in a coroutine and
                // publishes the nav bar state only after the IO lookup finishes, and later visits
                // reuse it straight away.
                if (!::birthdaysButton.isInitialized) {
                    viewModelScope.launch {
                        // Loads the default profile collection on IO to back the birthdays screen.
                        val birthdaysProfileCollection = withContext(Dispatchers.IO) { database.profileCollectionDao().getDefaultProfileCollection() }

                        val birthdaysProfileCollectionContext = app.article.context.BirthdayContext(birthdaysProfileCollection, context, true).apply {
                            hideTabBar = true
                        }

                        birthdaysButton = app.navbar.button.BarButton.TitledButton(
                            icon = app.ui.style.IconType.BIRTHDAYS,
                            title = "Birthdays",
                            visible = true,
                            context = birthdaysProfileCollectionContext,
                            clickHandler = { view: android.view.View ->
                                context.presenter
                                // Open the birthdays screen for the birthdays collection
                                val bundle = Bundle()
                                bundle.putParcelable(
                                    "navDestinationVariables",
                                    NavDestinationVariables(birthdaysProfileCollectionContext.toParcelable(), null)
                                )
                                view.findNavController().navigateTo(R.id.to_birthdaysFragment, bundle)
                            })

                        // The button replaces whatever buttons navBarConfig held.
                        mutableState.assign(
                            navBarConfig.copy(
                                buttons = listOf(birthdaysButton),
                            )
                        )
                    }
                } else {
                    mutableState.assign(
                        navBarConfig.copy(
                            buttons = listOf(birthdaysButton),
                        )
                    )
                }
            } else {
                // Birthdays are disabled, so the plain config from the style is published.
                mutableState.assign(navBarConfig)
            }

            // Collects the analytics source on IO, once per visit.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) { collectSource(context.analytics) }
        }
    }

    /**
     * Resetting the flag makes the next becameVisible redo the tab bar, nav bar and analytics
     * setup.
     */
    override fun dismissed() {
        KeyboardHider(context.coreLiveData).addHideKeyboardListener()
        hasBecomeVisible = false
    }

    /**
     * Has an effect only if a backend search ran in this model's lifetime.
     */
    open fun onFragmentDestroy() {
        if (::searchResultsCollection.isInitialized) {
            // Remove the search results
            kotlinx.coroutines.GlobalScope.launch {
                database.profileDao().deleteCollectionProfiles(searchResultsCollection.id)
            }
        }
    }
}
