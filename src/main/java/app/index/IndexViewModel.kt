/*
 * Backs an index screen of channels. A grid style read from the "style" argument decides whether
 * channels arrive as a flat live list or as sections. That list is merged with inline inserts into
 * the cell items the screen observes, and the merge reruns whenever the channel data or the app
 * schedule emits. The sections field is written while sections are flattened and is read by the
 * merge to style headers. becameVisible is called each time the screen shows, to post the top bar
 * config and collect analytics.
 */
package app.index

import app.channel.isRefreshing
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics.ContentType
import app.analytics.PageType
import app.analytics.PageViewEventData
import app.article.context.ChannelContext
import app.article.context.ChannelContextSelector
import app.article.context.ListMapper
import app.article.context.ScreenContext
import app.channel.cell.CellStyle
import app.grid.CellItem
import app.grid.spacing.ChannelsGridLayout
import app.json.getJsonAt
import app.media.BaseViewModel
import app.media.dispatcher
import app.navbar.button.buildConfig
import app.network.JsonNormalizer
import app.ui.mapLiveData
import app.ui.postOrSetValue
import app.ui.style.StyleKey
import kotlinx.coroutines.launch

class IndexViewModel(private val context: ScreenContext, private val arguments: Map<String, Any>?)
    : BaseViewModel() {

    /**
     * Header channels of the latest section list. It stays null when sections are not used, so no
     * item gets the header style.
     */
    private var sections: List<ChannelContext>? = null

    private val prefs = ChannelsGridLayout(context, arguments?.getJsonAt("style")?.cast<Map<String, Any?>>())

    /** The grid style of the index; its bindings lay out the grid and the empty state with it. */
    val style: ChannelsGridLayout get() = prefs

    val isRefreshing = context.networkClient.isRefreshing.mapLiveData { it }

    /**
     * Pending forms are read once, here; later schedule emissions re-merge with this same list.
     */
    private val providers = context.rootContext.platform.app.schedule.getPendingForms(context)
    private val cacheKey = JsonNormalizer.normalize(providers.map { it?.data?.toSortedMap() }.toString())

    override fun getSession() = PageType.INDEX

    /**
     * Only a ChannelContext yields page-view data, keyed by its channel id; any other context
     * gives null.
     */
    override fun getSettings() = (context as? ChannelContext)?.let {
        PageViewEventData(ContentType.CHANNEL, it.channel.id.toString())
    }

    private val repository = context.layoutState

    // Parameters of the configured layout, if there is one
    private val filter = prefs.resolveString(StyleKey.FILTER)?.let { repository.findFilter(it) }?.rawData
    /**
     * With no configured filter, the selector gets an empty map.
     */
    private val sectionContext = ChannelContextSelector(filter ?: emptyMap(), context)

    /**
     * When USE_SECTIONS is anything but true, including unset, channels come as a flat live list.
     */
    private val sectionItems = if (prefs.resolveBoolean(StyleKey.USE_SECTIONS) != true) {
        sectionContext.channelsLive()
    } else {
        val load = sectionContext.channelDao.rawQueryLiveData(sectionContext.buildQuery().build())
            .switchMap { ListMapper<Any, Any>(sectionContext).apply(it) as LiveData<List<Pair<ChannelContext, List<ChannelContext>>>> }

        // Extract section headers and their channel items
        load.mapLiveData { sectionList ->
            this.sections = sectionList.map { it.first }

            // Make a flattened list out of the sections
            sectionList.fold(mutableListOf<ChannelContext>()) { list, values ->
                list.addAll(listOf(values.first) + values.second)
                // Fold example: [(A,[a1,a2]),(B,[b1])] becomes [A,a1,a2,B,b1], with each header
                // just before its channels.
                list
            }
        }
    }

    /**
     * Fed by the channel list and the app schedule; items exposes it read-only.
     */
    private val allItems = MediatorLiveData<List<CellItem>>()
    val items: LiveData<List<CellItem>> = allItems

    init {
        allItems.addSource(sectionItems) {
            val mergedItems = mergeItems(this@IndexViewModel, it)
            allItems.postOrSetValue(mergedItems)
        }

        // A schedule emission re-merges the last channel list, so inserts refresh without new
        // channel data; before the first channel list arrives it does nothing.
        allItems.addSource(context.rootContext.platform.app.schedule.liveData) {
            viewModelScope.launch(Dispatchers.dispatcher) {
                sectionItems.value?.let { allItems.postOrSetValue(mergeItems(this@IndexViewModel, it)) }
            }
        }

        // Applied at creation and again in becameVisible, so the login screen follows hideTabBar
        // each time the screen shows.
        if (context.hideTabBar) {
            context.networkClient.disableLoginScreen()
        } else {
            context.networkClient.enableLoginScreen()
        }
    }

    fun becameVisible() {
        // The title argument wins over the context summary; the nav bar is collapsible only when
        // the argument says so.
        val displayTopBar = prefs.buildConfig(
            arguments?.getJsonAt("title")?.cast(String::class.java, true) ?: context.summary,
            arguments?.getJsonAt("collapsibleNavBar")?.asBoolean ?: false
        )
        mutableState.postOrSetValue(displayTopBar)

        if (context.hideTabBar) {
            context.networkClient.disableLoginScreen()
        } else {
            context.networkClient.enableLoginScreen()
        }

        // Collection runs on the IO dispatcher inside the view model scope, so it ends when the
        // view model is cleared.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            collectSource(context.analytics)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            try {
                context.networkClient.initiateFullRefresh()
            } catch (ex: Throwable) {
                Result.failure<Unit>(ex)
            }
        }
    }

    companion object {
        /**
         * Builds one cell per flattened channel, then splices each insert in at the position given
         * by its hasDescription value.
         */
        private fun mergeItems(index: IndexViewModel, sectionItems: List<ChannelContext>): List<CellItem> {
            // Prepare inline inserts, ordered by their position
            val inlineInserts = (index.prefs.filteredInserts + index.providers)
                .filter { it?.hasDescription() != null }
                .mapNotNull { insert -> insert?.createStyle()?.let { cellItem -> insert to cellItem } }
                .sortedBy { it.first.hasDescription() }
                .toMap()

            // Section headers get their own style, all other channels the configured thumb type
            val thumbs = sectionItems.map { context ->
                val style = if (index.sections?.any { it.channel == context.channel } == true) {
                    // A channel matching any header's channel gets the header style, wherever it
                    // sits in the list.
                    CellStyle.SECTION_HEADER
                } else {
                    index.prefs.thumbType
                }

                context.createThumb(style, null)
            }

            return (thumbs.toMutableList() as MutableList<CellItem>).also { list ->
                inlineInserts.forEach { (insert, cellItem) ->
                    val position = insert.hasDescription()!!.coerceAtMost(list.size)
                    list.add(position, cellItem)
                }
            }
        }
    }
}
