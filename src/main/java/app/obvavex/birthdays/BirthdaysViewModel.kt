/*
 * Shows a collection's profiles that have birthdays as a paged, searchable list of cells. On
 * creation it starts a background birthday load and sets up the navigation bar. Each searchText
 * change drives a switchMap that picks a DAO query by whether text is present and whether
 * first-name sorting is on, then turns each page into cells. refresh reruns the load and sets the
 * shared refreshing flag around it.
 */
package app.obvavex.birthdays

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.article.context.BirthdayContext
import app.article.context.ProfileContext
import app.grid.CellItem
import app.json.getJsonAt
import app.navbar.button.TopBarConfig
import app.navbar.button.buildConfig
import app.obvavex.ObvaVexViewModel
import app.obvavex.getCollectionProfilesDataSource
import app.obvavex.getCollectionProfilesDataSourceSortOnFirstName
import app.obvavex.searchCollectionProfilesDataSource
import app.obvavex.searchCollectionProfilesDataSourceSortOnFirstName
import app.navbar.button.NavigationBarConfig
import app.ui.AppUtils.postOrSetValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat

class BirthdaysViewModel(
    context: BirthdayContext, params: Map<String, Any>?
) : ObvaVexViewModel(context, params) {

    init {
        // Failures of the initial load are absorbed by runCatching and not reported.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            runCatching {
                context.rootContext.platform.app.profilesClient.loadBirthdays(context.collection)
            }
        }
        // Init blocks run in declaration order, so this call happens before the properties below
        // are set and may only touch base-class state.
        becameVisible()
    }

    private val isRefreshing2 = this._isRefreshing
    override val isRefreshing: LiveData<Boolean>
        get() = isRefreshing2

    /**
     * Page size 500 also limits the sorting below, because mapByPage sorts and groups each loaded
     * page on its own.
     */
    private val pagingConfig2 =
        PagedList.Config.Builder().setPageSize(500).setEnablePlaceholders(true).build()
    override val pagingConfig: PagedList.Config
        get() = pagingConfig2

    private val cells2 = searchText.distinctUntilChanged().switchMap { query ->
        searchJob.cancel()
        searchJob = Job()
        liveData(viewModelScope.coroutineContext + Dispatchers.IO + searchJob) {
            emitSource(
                when {
                    query.isNullOrEmpty() -> when {
                        context.remoteConfig.obvaVexConfig.isSortOnFirstName() -> database.profileDao()
                            .getCollectionProfilesDataSourceSortOnFirstName(context.collection.id, emptyList())
                        else -> database.profileDao()
                            .getCollectionProfilesDataSource(context.collection.id, emptyList())
                    }
                    // A non-empty query is wrapped in asterisks, so ann becomes *ann*.
                    context.remoteConfig.obvaVexConfig.isSortOnFirstName() -> database.profileDao()
                        .searchCollectionProfilesDataSourceSortOnFirstName(context.collection.id, "*$query*", emptyList())
                    else -> database.profileDao()
                        .searchCollectionProfilesDataSource(context.collection.id, "*$query*", emptyList())
                }.map { ProfileContext(it, context) }
                    .mapByPage { colleagues ->
                        colleagues
                            .filter { it.getBirthday() != null }
                            .sortedBy { obj ->
                                SimpleDateFormat("yyyyMMdd").format(obj.getBirthday())
                            }
                            .groupBy { it.getBirthday().toString() }
                            .flatMap { (_, colleagues) ->
                                colleagues.map {
                                    // By this point profiles have been filtered to non-null
                                    // birthdays, ordered by their yyyyMMdd text (chronological,
                                    // year first) and grouped by equal birthday in that order;
                                    // each group's cells are then sorted by summary.
                                    it.createView(
                                        style, null, itemClickHandler
                                    )
                                }
                                    .sortedBy { obj -> obj.context.getSummary() }
                                    .also {
                                        // The first cell of each birthday group is marked
                                        // selected; for example, if Ann and Bob share a birthday,
                                        // Ann's cell is selected.
                                        it.firstOrNull()?.let { cell ->
                                            postOrSetValue(cell.selectedState, true)
                                            cell.selected = true
                                        }
                                    }
                            }
                    }.toLiveData(pagingConfig).distinctUntilChanged()
            )
        }
    }

    /**
     * The cast exposes the paged cells under the CellItem element type.
     */
    override val cells: LiveData<PagedList<CellItem>>
        get() = cells2 as LiveData<PagedList<CellItem>>

    /**
     * The title comes from the params' title entry when it reads as a String, and otherwise from
     * the context summary.
     */
    override fun becameVisible() {
        postOrSetValue<NavigationBarConfig>(
            this.mutableState, style.buildConfig(
                this.params?.getJsonAt("title")?.cast<String>(
                    String::class.java, true
                ) ?: context.summary, true
            )
        )
        // hideTabBar decides which login-screen toggle the network client receives.
        when {
            this.context.hideTabBar -> this.context.networkClient.disableLoginScreen()
            else -> this.context.networkClient.enableLoginScreen()
        }
    }

    override fun refresh() = viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
        runCatching {
            // The shared refreshing flag goes true before the load and false only after the load
            // returns.
            postOrSetValue(_isRefreshing, true)
            context.rootContext.platform.app.profilesClient.loadBirthdays(context.collection)
            postOrSetValue(_isRefreshing, false)
        }
    }
}
