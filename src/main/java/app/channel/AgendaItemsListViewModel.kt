/*
 * Builds the paged agenda list for one channel from the local article database and tracks which
 * item a tablet user tapped. Rows flow from the channel's data source, become ArticleContext
 * objects, are grouped by a day or month key within each page, and are styled into cells; the
 * first cell of each group is marked selected. The resulting LiveData pages through
 * TimelineBoundaryCallback, which uses the channel's stored article count. becameVisible must run
 * each time the screen shows: it pushes the nav bar config, sets the login screen mode, and does
 * notification and settings work on the IO dispatcher.
 */
package app.channel

import android.view.View
import androidx.lifecycle.LiveData
import app.article.dao.countChannelArticles
import app.article.dao.getChannelArticlesAndRelationsDataSource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.toLiveData
import app.agenda.cell.AgendaCellItem
import app.core.client.cells.agenda.AgendaStyle as AgendaCellStyle
import app.agenda.cell.AgendaGroup
import app.analytics.ContentType
import app.analytics.PageType
import app.analytics.PageViewEventData
import app.article.context.AgendaItemContext
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.article.context.ScreenContext
import app.content.magazine.TimelineBoundaryCallback
import app.grid.CellItem
import app.json.getJsonAt
import app.media.BaseViewModel
import app.navbar.button.TopBarConfig
import app.navbar.button.buildConfig
import app.properties.InfoPropertyKey
import app.ui.mapLiveData
import app.ui.postOrSetValue
import com.ortec.sciencrew.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * On phones, taps are not routed through this view model, so items stays null.
 */
class AgendaItemsListViewModel(val context: ChannelContext, val params: Map<String, Any?>?): BaseViewModel() {
    val isTablet = context.appContext.resources.getBoolean(R.bool.isTablet)

    private val mutableItems = MutableLiveData<ArticleContext?>(null)
    val items: LiveData<ArticleContext?> = mutableItems

    val cellStyle = AgendaCellStyle(
        context, params?.getJsonAt("style")?.cast<Map<String, Any?>>()
    )

    /**
     * Defaults to true when the parameter is absent or not a boolean, so notifications are marked
     * read unless the screen opts out.
     */
    private val autoMarkNotifications by lazy {
        params?.getJsonAt("autoMarkNotificationsAsRead")?.asBoolean() ?: true
    }

    private val mutableVisible = MutableLiveData(true)
    /**
     * Follows the network client's refresh flag one to one.
     */
    val visible = context.networkClient.isRefreshing.mapLiveData { it }

    /**
     * The cast requires every clicked context to be an ArticleContext; hideTabBar is copied first
     * so the detail screen keeps this channel's tab bar mode.
     */
    private fun onClick(view: View, screenContext: ScreenContext) {
        screenContext.hideTabBar = context.hideTabBar
        mutableItems.postOrSetValue(screenContext as ArticleContext)
    }
    /**
     * Only tablets get a handler; phone cells receive null and handle taps through whatever
     * createStyle does by default.
     */
    private val clickHandler = if (isTablet) ::onClick else null

    private suspend fun countDataSourceArticles(): Int {
        return context.database.articleDao().countChannelArticles(context.channel.id, context.channel.category)
    }

    /**
     * Runs in viewModelScope, so its loads are cancelled together with this view model.
     */
    val paginator = TimelineBoundaryCallback(
        context,
        this::countDataSourceArticles,
        coroutineScope = viewModelScope
    )

    /**
     * Pages hold 15 items, and the next page loads when fewer than 10 remain; maxSize 40 must be
     * at least pageSize + 2 × prefetchDistance (15 + 20 = 35), or Paging rejects the config.
     */
    val pagingConfig = Config(
        pageSize = 15,
        prefetchDistance = 10,
        enablePlaceholders = false,
        maxSize = 40
    )

    val pagedItems = context.database.articleDao().getChannelArticlesAndRelationsDataSource(
        context.channel.id,
        context.channel.category
    )
        .map {
            ArticleContext.createFromArticle(it, context)
        }
        .mapByPage<CellItem> { items ->
            items
                .groupBy { item ->
                    if (item is AgendaItemContext) {
                        // Agenda items without a start date, and all non-agenda items, share the
                        // null key and end up in one group.
                        item.startDate?.let { date ->
                            // The channel's own grouping setting wins over the style's default
                            val groupByCode = context.channel.getInfoProperty(InfoPropertyKey.GROUP_BY)?.cast<String>(false)
                            // An unknown code matches no AgendaGroup and falls back to the style
                            // default.
                            val groupBy = groupByCode?.let { code -> AgendaGroup.values().find { it.code == code } }
                                ?: cellStyle.groupBy
                            when (groupBy) {
                                AgendaGroup.DAY -> {
                                    // Calendar.MONTH is zero-based, so January yields 0 in the
                                    // key. Keys only need to be distinct per day, not readable.
                                    val day = Calendar.getInstance().also {
                                        it.time = date
                                    }
                                    "${day.get(Calendar.DAY_OF_MONTH)}/${day.get(Calendar.MONTH)}/${day.get(Calendar.YEAR)}"
                                }
                                AgendaGroup.MONTH -> {
                                    val month = Calendar.getInstance().also {
                                        it.time = date
                                    }
                                    "${month.get(Calendar.MONTH)}/${month.get(Calendar.YEAR)}"
                                }
                            }
                        }
                    } else {
                        null
                    }
                }.flatMap {
                    // groupBy keeps keys in first-seen order, so the page order is kept. Grouping
                    // runs per page, so a date that spans a page boundary forms two groups.
                    it.value.map {
                        it.createStyle(cellStyle, null, clickHandler)
                    }.apply {
                        // Only the first cell of each group is selected, and only if it is an
                        // AgendaCellItem.
                        firstOrNull()?.let {
                            if (it is AgendaCellItem) {
                                it.selected = true
                            }
                        }
                    }
                }
        }
        .toLiveData(pagingConfig, boundaryCallback = paginator)

    override fun getSettings(): PageViewEventData {
        return dataSourceRef
    }

    override fun getSession(): PageType {
        return listType
    }

    val listType = PageType.ARTICLE_LIST
    /**
     * The page-view event identifies the channel by its id.
     */
    val dataSourceRef = PageViewEventData(ContentType.CHANNEL, context.channel.id.toString())

    /**
     * Sets the login screen mode on creation; becameVisible applies it again because the screen
     * can be shown again later.
     */
    init {
        if (context.hideTabBar) {
            context.networkClient.disableLoginScreen()
        } else {
            context.networkClient.enableLoginScreen()
        }
    }

    fun becameVisible() {
        // Falls back to the channel summary when no title parameter is given.
        val title = params?.getJsonAt("title")?.cast<String>() ?: context.summary
        val collapsible = params?.getJsonAt("collapsibleNavBar")?.asBoolean() ?: false

        val navBarConfig = cellStyle.buildConfig(title, collapsible)
        mutableState.postOrSetValue(navBarConfig)

        if (context.hideTabBar) {
            context.networkClient.disableLoginScreen()
        } else {
            context.networkClient.enableLoginScreen()
        }

        // The network and settings calls run on the IO dispatcher. Notifications are marked read
        // only for logged-in users.
        viewModelScope.launch(Dispatchers.IO) {
            if (autoMarkNotifications && context.conditionEvaluator.isLoggedIn()) {
                context.networkClient.notificationCenterClient.markNewArticleNotificationsForChannelAsRead(context.channel.id)
            }

            collectSource(context.settingsStore)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // Failures are swallowed; refreshed content reaches the list through the
            // database-backed paging source.
            runCatching {
                context.networkClient.initiateFullRefresh()
            }
        }
    }
}
