package app.content.navigation

import android.content.Intent
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.article.context.ChannelContext
import app.article.context.PlatformContext
import app.article.context.ScreenContext
import app.article2.Channel
import app.core.AppComponent
import app.json.JsonSerializer
import app.navbar.button.DefaultNavigationBar
import app.network.RemoteConfigHolder
import app.remoteconfig.RemoteConfig
import app.ui.badge.Tab
import app.ui.style.TabBarStyle
import com.renmetix.androidcore.content.tabs.TabJson
import app.ui.badge.TabType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import java.util.UUID

/**
 * The content shell's state: the bottom tabs the remote config lists (layout.tabs), the tab bar
 * style, the content navigation of the shown configuration, and the file downloads whose end
 * ContentFragment reports. Rebuilt on every remote config the app model publishes.
 */
class ContentViewModel(
    private val configFactory: RemoteConfigHolder.Factory,
    @JvmField val appComponents: AppComponent,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** Empty until a remote config is loaded, or when it lists no tabs. */
    val tabs = ObservableField<List<Tab>>(emptyList())

    val contentState = ObservableField<TabBarStyle>()

    /** The style of the bar above the content; the download progress takes its colour. */
    val content = MutableLiveData<DefaultNavigationBar>()

    /** The navigation of the content's root context (ContentFragment tags the container with it). */
    val currentTab = MutableLiveData<ContentNavigation>()

    /** The tab shown first; while it is null the bottom bar stays hidden. */
    val selectedTab = MutableLiveData<Tab?>()

    val title: LiveData<String?> = selectedTab.map { it?.title }

    /** Screens hide the tabs while they take the keyboard's focus (FocusChangeHandler). */
    val showTabs = MutableLiveData(true)

    /** True while a pull-to-refresh runs. */
    val isBusy = MutableLiveData(false)

    /** The app model's loading flag: a full refresh is running. */
    val isRefreshing: ObservableBoolean get() = appComponents.appModel.isLoading

    val hasDownloads: LiveData<Boolean> =
        appComponents.appModel.workManagerDownloads.map { list -> list.any { !it.state.isFinished } }

    /** A download runs that has not reported progress yet. */
    val hasRunningDownloads: LiveData<Boolean> =
        appComponents.appModel.workManagerDownloads.map { list -> list.any { it.isRunningWithoutProgress() } }

    val downloadProgress: LiveData<Int> =
        appComponents.appModel.workManagerDownloads.map { list ->
            list.filter { it.state == WorkInfo.State.RUNNING }
                .maxOfOrNull { it.progress.getInt("DOWNLOAD_PROGRESS", 0) } ?: 0
        }

    /** The end states of the downloads followed by resumeWork, paired with their work id. */
    @JvmField
    val workSources = MediatorLiveData<Pair<UUID, WorkInfo>>()

    val workLiveData = mutableMapOf<UUID, LiveData<WorkInfo>>()

    /** Intents that reached the running activity (CoreActivity.onNewIntent). */
    val intentEvents: LiveData<Intent?> get() = appComponents.appModel.intentLive

    /** The bottom bar item that was selected when the state was saved. */
    val selectedTabIndex: Int? get() = savedStateHandle.get<Int>("SELECTED_TAB")

    private val configObserver = Observer<RemoteConfig> { config ->
        viewModelScope.launch { ContentStateUpdate(this@ContentViewModel, config)() }
    }

    init {
        appComponents.remoteConfigClient.configLiveData.observeForever(configObserver)
    }

    /**
     * Builds the content of [header]: its root context and navigation, the tab bar style and the
     * tabs. A null config leaves the content as it is.
     */
    suspend fun onRefresh(header: RemoteConfig?) {
        val config = header ?: return
        val root = PlatformContext(configFactory.createConfig(config))
        val tabJsons = config.lookup("layout.tabs").cast<List<Map<String, Any?>>>(true).orEmpty()
        val adapter = JsonSerializer.moshi.adapter(TabJson::class.java)
        val newTabs = tabJsons.mapNotNull { json ->
            runCatching { adapter.fromJsonValue(json) }
                .onFailure { Log.w("ContentViewModel", "Unreadable tab $json", it) }
                .getOrNull()
                ?.let { Tab.create(it, tabContext(it, root), config) }
        }
        currentTab.value = ContentNavigation(root)
        contentState.set(TabBarStyle(root))
        content.value = DefaultNavigationBar(root)
        tabs.set(newTabs)
        selectedTab.value = newTabs.firstOrNull()
    }

    /** A tab whose params name a parent channel id opens in that channel; others in the root. */
    private suspend fun tabContext(json: TabJson, root: PlatformContext): ScreenContext {
        val parent = json.getParent()?.toLongOrNull()
        var channel = parent?.let { appComponents.database.itemDao().getItemById(it) }
        if (parent != null && channel == null) {
            // On a first start the configuration comes before its channels: the refresh that is
            // running stores them.
            appComponents.appModel.refreshMutex.withLock { }
            channel = appComponents.database.itemDao().getItemById(parent)
        }
        val context = if (channel != null) ChannelContext(channel, root) else root
        // The people finder opens on the profile collection its configuration picks.
        return if (json.type == TabType.PEOPLE_FINDER) root.layoutState.obvaVexConfig.getProfilesCollectionContext(context) else context
    }

    suspend fun isAgendaSource(channel: Channel): Boolean = AgendaSourceCheck(this, channel)()

    /** Hands an intent that arrived while the content ran to the app model, once. */
    fun consumePendingIntent() {
        val intent = appComponents.appModel.intentLive.value ?: return
        appComponents.appModel.intentLive.value = null
        appComponents.appModel.handleLaunchIntent(intent)
    }

    /** Follows every download still running, so its end is reported (workSources). */
    fun resumeWork() {
        val workManager = WorkManager.getInstance(appComponents.appContext)
        appComponents.appModel.workManagerDownloads.value.orEmpty()
            .filter { !it.state.isFinished && !workLiveData.containsKey(it.id) }
            .forEach { info ->
                val live = workManager.getWorkInfoByIdLiveData(info.id)
                workLiveData[info.id] = live
                @Suppress("UNCHECKED_CAST")
                workSources.addSource(live, WorkInfoObserver(this, info.id) as Observer<in WorkInfo>)
            }
    }

    /** Leaving the content uploads the analytics events recorded so far. */
    fun startSync() {
        appComponents.appModel.viewModelScope.launch(Dispatchers.IO) {
            runCatching { appComponents.appModel.syncAllEventsIfNeeded() }
                .onFailure { Log.w("ContentViewModel", "Event sync failed", it) }
        }
    }

    /** Returning to the content loads the articles that stored notifications point at. */
    fun connectNotifications() {
        appComponents.appModel.viewModelScope.launch(Dispatchers.IO) {
            runCatching { appComponents.appModel.notificationCenterClient.loadMissingContent() }
                .onFailure { Log.w("ContentViewModel", "Notification refresh failed", it) }
        }
    }

    override fun onCleared() {
        appComponents.remoteConfigClient.configLiveData.removeObserver(configObserver)
    }

    private fun WorkInfo.isRunningWithoutProgress() =
        state == WorkInfo.State.RUNNING && !progress.keyValueMap.containsKey("DOWNLOAD_PROGRESS")

    companion object {
        /** The remote config the content was built from, for texts such as the download alerts. */
        @JvmStatic
        fun resolveConfig(viewModel: ContentViewModel): RemoteConfig? =
            viewModel.appComponents.remoteConfigClient.currentConfig
    }
}
