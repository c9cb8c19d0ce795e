/*
 * Holds the app's session-wide state and runs startup, the full data refresh, login waits, logout,
 * launch-intent and deep-link handling, analytics event upload and push registration. A start goes
 * through start, then awaitLoginIfRequired, then initiateFullRefresh. The full refresh holds
 * refreshMutex while it refreshes the remote configuration, runs the two FullRefresh steps, then
 * refreshes articles, schedule and messenger in parallel, and ends by recomputing
 * configurationKey. Code that must wait for a sign-in registers a LoginListener whose continuation
 * is resumed by loginEvents. refreshMutex, refreshJob and presentLoginInitially are shared by the
 * refresh, login, logout and deep-link paths.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.NetworkType
import androidx.work.WorkInfo
import app.auth.AuthRepository
import app.auth.logout.LogoutSessionAction
import app.auth.logout.DataCleaner
import app.auth.logout.LogoutCoroutine
import app.network.ConditionMatcher as ConditionEvaluator
import app.network.FullRefreshResult as ConfigurationKey
import app.network.JsonNormalizer as Hashing
import app.network.RetrofitServiceFactory
import app.network.RemoteConfigHolder as ScreenEnvironment
import app.alert.AlertManager
import app.analytics.AnalyticsEventData
import app.analytics.Analytics as AnalyticsManager
import app.analytics.AnalyticsRepository as InboxClient
import app.analytics.submitInboxUpdate
import app.config.api.ConfClient
import app.config.AppType as ContentType
import app.article.context.PlatformContext as RootScreenContext
import app.article.context.ScreenContext
import app.article2.ProfileCollection
import app.messenger.MessengerClient
import app.notifications.center.NotificationCenterClient
import app.outbox.OutboxClient
import c.a.a.c.preferences.AppPreferencesStore
import app.profiles.ProfilesClient
import app.fcm.FcmTokenStore
import app.remoteconfig.ConfigSection
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigClient
import app.cache.schedule.ScheduleFileCache as ScheduleCache
import app.cache.schedule.ScheduleClient
import app.cache.schedule.ScheduleRepository
import app.workers.ArticleImagesDownloadWorker as BackgroundSync
import app.cache.taxonomy.TaxonomyFileCache as TaxonomyCache
import app.cache.taxonomy.TaxonomyClient
import app.cache.taxonomy.TaxonomyRepository
import app.article.timeline.TimelineClient
import app.auth.retry.TokenRefresher
import app.section.UserProfileClient
import app.section.UserProfileRepository
import app.file.FileBackedStore as WidgetsCache
import app.file.WidgetsClient
import app.config.item.WizardState as Wizard
import app.config.item.WizardHostViewModel.Companion as WizardSession
import app.config.item.ConfigItem as WizardStep
import app.wizard.step.PreferenceOptionsStep as ChoiceWizardStep
import app.wizard.step.UrlStep as FormWizardStep
import app.wizard.step.WelcomeStep as InfoWizardStep
import app.wizard.step.ArticleWizardStep as MediaWizardStep
import app.wizard.step.ProfilePictureWizardStep as SummaryWizardStep
import app.auth.retry.refresh
import app.core.LoginState as AppState
import app.core.NavHostCommand as NavigationReset
import app.wizard.step.WizardStepType
import app.json.JsonValue
import app.json.getJsonAt as jsonValue
import app.json.getByPath as readValue
import app.obvavex.LayoutMode
import app.login.LoginCallback
import app.media.dispatcher as Background
import app.media.WindowSize
import app.ui.getComponents as appComponents
import app.ui.mapLiveData as mapLive
import app.ui.AppUtils.toHttpUrlOrNull as parseHttpUrl
import app.ui.AppUtils.runCatchingSuspend as runSafely
import app.ui.postOrSetValue as update
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.renmetix.androidcore.engine.analytics.InboxUpdate
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Receives its repositories and clients through the constructor; the schedule, taxonomy,
 * messenger, notification-center and widgets clients are built from them lazily, on first access.
 */
class CoreApplicationModel(
  private val applicationContext: Context,
  val confClient: ConfClient,
  val timelineClient: TimelineClient,
  private val inboxClient: InboxClient,
  private val taxonomyRepository: TaxonomyRepository,
  private val platformServices: RetrofitServiceFactory,
  val userProfileClient: UserProfileClient,
  private val userProfileRepository: UserProfileRepository,
  private val scheduleRepository: ScheduleRepository,
  private val profilesClient: ProfilesClient,
  private val database: CoreDatabase,
  private val appPreferencesRepository: AppPreferencesStore,
  private val authenticationClient: AuthRepository,
  val navigation: CoreNavigation,
  val remoteConfigClient: RemoteConfigClient,
  val windowSizeTopic: LiveData<WindowSize>,
  val pushNotificationsTokenRepository: FcmTokenStore,
  val dataCleaner: DataCleaner,
  var analytics: FirebaseAnalytics?,
  private val outboxCache: OutboxClient,
  private val inAppAlerts: AlertManager,) : ViewModel() {

  var refreshRunning: Boolean = false
  var syncRequested: Boolean = false

  var lastSyncDate: Date? = null

  /**
   * Set by each full refresh from the remote flag "presentLoginScreenInitially", and only while
   * the stored preferences say login has not been completed. awaitLoginIfRequired,
   * presentInitialLoginScreenIfNeeded, performLogout and handleUniversalLink read it to decide
   * whether to wait for a sign-in.
   */
  var presentLoginInitially = false

  /**
   * Filled from the database on the first refreshObvaVexIfNeeded in classic mode. performLogout
   * resets it to null so that the next refresh loads it again.
   */
  var classicPeopleItem: ProfileCollection? = null
    private set
  /**
   * Same caching rule as classicPeopleItem, used when the layout mode is not classic.
   */
  var obvaVexItem: ProfileCollection? = null
    private set

  // Set once the messenger client has been created
  var messengerClientCreated = false

  /**
   * Raw uid last seen by userIdLive, so FirebaseAnalytics.setUserId runs only when the signed-in
   * uid changes and not on every profile emission.
   */
  private var lastUserId: String? = null

  var startIntent: Intent? = null

  /**
   * Replaced by a new Job on each initiateFullRefresh; cancelling it cancels that refresh's
   * withContext block. performLogout and promptLogin touch it only when refreshMutex is locked,
   * which happens only after a refresh has assigned it. onCleared checks isInitialized because no
   * refresh may have run.
   */
  lateinit var refreshJob: Job

  /**
   * The analytics manager is handed this model as well as the database and context.
   */
  val coreAnalytics = AnalyticsManager(database, this, applicationContext)

  /**
   * Set to true by start and performLogout around their refreshes. updateConfigurationKey also
   * clears it as soon as a key is computed, so the indicator can end before the refresh does.
   */
  val isLoading = ObservableBoolean(false)

  /** The same flag under the name the activity and its binding read. */
  val isBusy: ObservableBoolean get() = isLoading

  /** The application context, for the work lookups. */
  val appContext: Context get() = applicationContext

  /**
   * True while the body of a full refresh runs; set back to false at the end, or in the catch when
   * the refresh fails or is cancelled.
   */
  val sessionState = MutableLiveData<Boolean>()

  /**
   * Changed only by enableLoginScreen and disableLoginScreen; the full refresh does not touch it.
   */
  val refreshing = MutableLiveData<Boolean>()

  /**
   * The result of updateConfigurationKey; null whenever the remote config is missing or has no
   * dataHash.
   */
  var configurationKey = MutableLiveData<ConfigurationKey?>()

  /**
   * One entry per coroutine suspended for a login result. Each entry removes itself when notified,
   * and start clears the list to drop waiters left from an earlier start.
   */
  private val loginListeners = ArrayList<LoginListener>()

  /**
   * Always the opposite of whether configurationKey holds a key; updateConfigurationKey sets both
   * together.
   */
  val configurationMissing = MutableLiveData(false)

  /**
   * Caches the schedule in cacheDir/schedule.json. Preferences come from the application
   * components, not from the constructor's appPreferencesRepository.
   */
  val scheduleClient: ScheduleClient by lazy {
    val preferences = applicationContext.appComponents().appPreferencesRepository
    val cache = ScheduleCache(File(applicationContext.cacheDir, "schedule.json"))
    ScheduleClient(preferences, platformServices, cache, scheduleRepository)
  }

  /**
   * Same pattern as scheduleClient, with the cache file taxonomy.json.
   */
  val taxonomyClient: TaxonomyClient by lazy {
    val preferences = applicationContext.appComponents().appPreferencesRepository
    val cache = TaxonomyCache(File(applicationContext.cacheDir, "taxonomy.json"))
    TaxonomyClient(preferences, platformServices, cache, taxonomyRepository)
  }

  /**
   * Creating the client sets messengerClientCreated, so performLogout can close its socket only
   * when it exists, instead of creating it just to close it.
   */
  val messengerClient: MessengerClient by lazy {
    messengerClientCreated = true
    MessengerClient(appPreferencesRepository, platformServices, database)
  }

  val notificationCenterClient: NotificationCenterClient by lazy {
    NotificationCenterClient(platformServices, database, timelineClient, coreAnalytics, applicationContext)
  }

  /**
   * The widgets cache file is widgets.js in cacheDir.
   */
  val widgetsClient: WidgetsClient by lazy {
    val preferences = applicationContext.appComponents().appPreferencesRepository
    val cache = WidgetsCache(applicationContext, File(applicationContext.cacheDir, "widgets.js"))
    WidgetsClient(preferences, platformServices, cache)
  }

  /** Work per tag (WorkLookup): 0 article posts, 1 downloads, 2 message posts. */
  @Suppress("UNCHECKED_CAST")
  val workManagerArticlePosts by lazy { WorkLookup(0, this)() as LiveData<List<WorkInfo>> }

  @Suppress("UNCHECKED_CAST")
  val workManagerDownloads by lazy { WorkLookup(1, this)() as LiveData<List<WorkInfo>> }

  @Suppress("UNCHECKED_CAST")
  val workManagerMessagePosts by lazy { WorkLookup(2, this)() as LiveData<List<WorkInfo>> }

  /** The same work, failed with error 498 (expired token), in WorkLiveDataSource order. */
  @Suppress("UNCHECKED_CAST")
  val guestSubscriptionPlans by lazy { WorkLiveDataSource(0, this)() as LiveData<List<WorkInfo>> }

  @Suppress("UNCHECKED_CAST")
  val userSubscriptions by lazy { WorkLiveDataSource(1, this)() as LiveData<List<WorkInfo>> }

  @Suppress("UNCHECKED_CAST")
  val allSubscriptions by lazy { WorkLiveDataSource(2, this)() as LiveData<List<WorkInfo>> }

  /**
   * Computed once, at construction: it is null if analytics was null then, and setting analytics
   * later does not create it. It maps each profile to its anonymized uid (null when there is no
   * profile or uid), and calls setUserId on the analytics instance as a side effect when the uid
   * changes.
   */
  val userIdLive: LiveData<String?>? = analytics?.let { firebaseAnalytics ->
    userProfileRepository.getProfileLive().mapLive { profile ->
      profile?.uid?.let { uid ->
        val hashedUid = Hashing.anonymize(uid)
        if (uid != lastUserId) {
          lastUserId = uid
          firebaseAnalytics.setUserId(hashedUid)
        }
        hashedUid
      }
    }
  }

  val tokenRefresher: TokenRefresher by lazy { TokenRefresher(authenticationClient) }

  /**
   * Maps a web view id to the URL requested for it through the app's custom scheme. A later link
   * for the same id replaces the earlier URL.
   */
  val pendingWebViewParams = MutableLiveData<Map<String, String>>()

  /**
   * Callback for the login UI. Each result is forwarded to every waiting LoginListener.
   */
  val loginEvents = object : LoginCallback {

    override fun onLoginError() {
      // Throws IllegalStateException when no coroutine is waiting for a login, so the login screen
      // must only report results during a wait.
      check(loginListeners.isNotEmpty()) { "No handler for login event" }
      // Listeners remove themselves while being notified, so iterate over a copy
      for (cb in loginListeners.toList()) cb.onLoginResult(false)
      if ("optional" != "required") {
        appPreferencesRepository.setPrimaryEnabled(true)
      }
    }

    override fun onLoginSuccess() {
      check(loginListeners.isNotEmpty()) { "No handler for login event" }
      for (cb in loginListeners.toList()) cb.onLoginResult(true)
      appPreferencesRepository.setPrimaryEnabled(true)
    }
  }

  val intentLive = MutableLiveData<Intent?>(null)

  /**
   * Held for the whole body of initiateFullRefresh. Kotlin's Mutex is not reentrant, so a nested
   * refresh would suspend forever unless the lock is released first, as
   * presentInitialLoginScreenIfNeeded does.
   */
  val refreshMutex = Mutex(false)

  /**
   * Lets only one token refresh run at a time; refreshToken returns instead of waiting when it is
   * held.
   */
  private val tokenRefreshMutex = Mutex(false)

  interface LoginListener {
    fun onLoginResult(loggedIn: Boolean)
  }

  /**
   * The literal comparison is checked first; authenticationClient is asked only when it holds.
   */
  fun isLoginRequired(): Boolean {
    return "optional" == "required" && !authenticationClient.isLoggedIn()
  }

  /**
   * Login is checked before configuration. A user who must sign in gets WAITING_FOR_LOGIN even
   * when the config is already loaded.
   */
  fun getAppState(): AppState = when {
    isLoginRequired() -> AppState.WAITING_FOR_LOGIN
    remoteConfigClient.configLiveData.value == null -> AppState.WAITING_FOR_CONFIGURATION
    else -> AppState.READY
  }

  /**
   * Null before the first config arrives, and again after performLogout clears it.
   */
  fun getRemoteConfig(): RemoteConfig? = remoteConfigClient.configLiveData.value

  fun enableLoginScreen() {
    refreshing.update(true)
  }

  fun disableLoginScreen() {
    refreshing.update(false)
  }

  /**
   * Builds the key from the config's dataHash, a checksum of its evaluated conditions, and a
   * language code. Conditions are sorted by key before each value is replaced by its evaluation,
   * and toMap keeps that order, so the same results always give the same string. For example, keys
   * b and a become "{a=…, b=…}". When the config has no conditions, the string "null" is
   * checksummed. The language falls back to the device locale when the config has none.
   */
  private fun updateConfigurationKey() {
    val config = remoteConfigClient.remoteConfig
    if (config?.dataHash != null) {
      val configId = config.dataHash
      val evaluator = ConditionEvaluator(config, authenticationClient::isLoggedIn, userProfileRepository, windowSizeTopic)
      val conditions = config.conditions
        ?.toSortedMap()
        ?.map { (key, value) -> key to evaluator.evaluate(JsonValue(value)) }
        ?.toMap()
      val checksum = Hashing.checksum(conditions.toString())
      val language = remoteConfigClient.remoteConfig?.getLocale()?.language ?: Locale.getDefault().language
      val key = ConfigurationKey(configId, checksum, language)
      isLoading.set(false)
      configurationKey.update(key)
      configurationMissing.update(false)
    } else {
      configurationKey.update(null)
      configurationMissing.update(true)
    }
  }

  /**
   * Push intents are dispatched by their tag, and unknown tags do nothing. Intents without a tag
   * are tried first as custom-scheme web-view links, then as https universal links.
   */
  fun handleLaunchIntent(intent: Intent) {
    if (intent.hasExtra("pushNotificationTag")) {
      when (intent.getStringExtra("pushNotificationTag")) {

        "default" -> {
          val payload = intent.getParcelableExtra<RemoteMessage>("pushNotificationPayload")
          var url: String? = null
          if (payload != null) {
            // The payload is resolved on IO in the background; its url is read right away, so the
            // link is handled without waiting for that work.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
              resolvePushPayload(payload)
            }
            url = payload.data["url"]
          }
          if (url != null) {
            handleUniversalLink(url)
          }
        }

        "chat" -> {
          val conversationId = intent.getStringExtra("CONVERSATION_ID")
          if (conversationId != null) {
            // Adding a fresh Job() makes it the coroutine's parent, so this work is not cancelled
            // when viewModelScope is.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Background + Job()) {
              openMessengerConversation(conversationId)
            }
          }
        }

        "notificationcenter" -> {
          val url = intent.getStringExtra("contentNotificationUrl")
          if (url != null) {
            handleUniversalLink(url)
          } else {
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Background + Job()) {
              openNotificationCenter()
            }
          }
        }
      }
    } else {
      val scheme = intent.scheme
      // A prefix test: the intent's scheme only has to be the start of one of
      // AppConstants.schemes.
      if (scheme != null && AppConstants.schemes.any { it.startsWith(scheme) }) {
        // Each missing piece, including a url that does not parse as an http URL or a missing
        // webview_id, ends handling silently.
        val dataString = intent.dataString ?: return
        val uri = Uri.parse(dataString) ?: return
        val url = uri.getQueryParameter("url")?.let { parseHttpUrl(it) } ?: return
        val webViewId = uri.getQueryParameter("webview_id") ?: return
        // Works on a copy, so observers receive a new map instead of seeing the old value change
        // in place.
        val params = pendingWebViewParams.value?.toMutableMap() ?: LinkedHashMap()
        params[webViewId] = url.toString()
        pendingWebViewParams.update(params)
        return
      }
      // Only https VIEW intents are treated as universal links; any other intent is ignored.
      if (Intent.ACTION_VIEW == intent.action && intent.scheme == "https") {
        val url = intent.dataString
        if (url == null) {
          Log.w("HardCore", "Expected universal link but got: ${intent.data}")
        } else {
          handleUniversalLink(url)
        }
      }
    }
  }

  /**
   * The refresh runs only after any required sign-in. If the refresh throws, push registration is
   * skipped, but taxonomy and widgets are still refreshed.
   */
  suspend fun start(intent: Intent?) {
    Log.i(TAG, "Start")
    startIntent = intent
    loginListeners.clear()
    isLoading.set(true)
    awaitLoginIfRequired()
    try {
      initiateFullRefresh(true)
      isLoading.set(false)
      registerForPushNotifications()
    } catch (t: Throwable) {
      isLoading.set(false)
      Log.w(TAG, "initiateFullRefresh", t)
    }
    // Also when a sign-in cancelled the first refresh: the wizard's interests come from the taxonomy.
    try {
      withContext(Dispatchers.IO) {
        taxonomyClient.refresh()
        widgetsClient.refresh()
      }
    } catch (t: Throwable) {
      Log.w(TAG, "taxonomy and widgets refresh", t)
    }
  }

  /**
   * A new Job per call means refreshJob cancels only the latest refresh. The context includes
   * viewModelScope's, so clearing the model also ends it.
   */
  suspend fun initiateFullRefresh(syncEvent: Boolean = false) {
    refreshJob = Job()
    withContext(viewModelScope.coroutineContext + Dispatchers.IO + refreshJob) {
      // lockAcquired makes sure finally only unlocks a lock this call took. The extra isLocked
      // check covers presentInitialLoginScreenIfNeeded having already released it.
      var lockAcquired = false
      try {
        refreshMutex.lock()
        lockAcquired = true
        sessionState.update(true)

        // On a sync event with a cached config, the key is computed before the network work so
        // screens can use the cached config at once. Otherwise it is computed after the refresh.
        // finally recomputes it in either case.
        val configurationUpdated = syncEvent && getRemoteConfig() != null
        if (configurationUpdated) {
          updateConfigurationKey()
        }

        // A failed upload of analytics events does not stop the refresh.
        try {
          syncAllEventsIfNeeded()
        } catch (t: Throwable) {
          Log.e(TAG, "Error syncing events", t)
        }

        // Failures here and in the two steps are not caught locally. They skip everything after
        // them and land in the outer catch, while finally still recomputes the key.
        remoteConfigClient.refresh()
        // The channels of the configuration and the user's profile, before the channels' articles.
        FullRefreshFirstStep(this@CoreApplicationModel)()
        FullRefreshSecondStep(this@CoreApplicationModel)()

        try {
          // In coroutineScope the first failure cancels the other two refreshes. The failure is
          // logged, and the rest of the refresh continues.
          coroutineScope {
            awaitAll(
              async { refreshArticlesForAllPlatformChannels() },
              async { refreshSchedule() },
              async { refreshMessengerIfNeeded() }
            )
          }
        } catch (t: Throwable) {
          Log.w("Core", "Non-critical refresh step failed.", t)
        }

        // A missing config or flag gives false.
        presentLoginInitially = if ("optional" == "optional" && !appPreferencesRepository.getPreferencesOrDefault().hasCompletedLogin) {
          remoteConfigClient.remoteConfig?.featureConfig?.generalMap
            ?.let { readValue<Boolean>(it, "presentLoginScreenInitially") } ?: false
        } else {
          false
        }
        if (!configurationUpdated) {
          updateConfigurationKey()
        }

        try {
          // launch inside coroutineScope still waits for the refresh to finish, so its failure is
          // caught here.
          coroutineScope { launch { refreshObvaVexIfNeeded() } }
        } catch (t: Throwable) {
          Log.w("Core", "Non-critical refresh step failed.", t)
        }

        // Cleared before the login prompt, because presentInitialLoginScreenIfNeeded can suspend
        // until the user signs in.
        sessionState.update(false)
        presentInitialLoginScreenIfNeeded()

        // The initial wizard is shown only when a profile exists and has not completed the wizard
        // the config names.
        val profile = userProfileRepository.getProfileLive().value
        if (profile != null) {
          val config = getRemoteConfig()
          if (config != null) {
            val wizardName = config.getInitialWizard()
            if (wizardName != null && !wizardName.isBlank() && !profile.hasCompletedWizard(wizardName)) {
              _presentInitialWizard(null)
            }
          }
        }

        // A stored token skips this, since start already registers after a successful refresh.
        if (pushNotificationsTokenRepository.getToken() == null) {
          registerForPushNotifications()
        }

        if (getRemoteConfig()?.featureConfig?.isInAppAlertsEnabled == true) {
          outboxCache.refresh()
          inAppAlerts.loadAlerts(coreAnalytics, getRemoteConfig(), navigation)
        }
        // With mobile data allowed, the sync may use any connection (CONNECTED). With only Wi-Fi
        // allowed, it needs an unmetered network (UNMETERED).
        if (appPreferencesRepository.isSyncOnWifiEnabled() || appPreferencesRepository.isSyncOnMobileDataEnabled()) {
          BackgroundSync.enqueue(
            applicationContext,
            false,
            if (appPreferencesRepository.isSyncOnMobileDataEnabled()) NetworkType.CONNECTED else NetworkType.UNMETERED
          )
        }
        Log.d(TAG, "Refresh complete")
      } catch (t: Throwable) {
        Log.w(TAG, "Refresh ", t)
        sessionState.update(false)
      } finally {
        updateConfigurationKey()
        if (lockAcquired && refreshMutex.isLocked) {
          refreshMutex.unlock()
        }
      }
    }
  }

  /**
   * Starts a full refresh in the background unless one is already running; screens call it when
   * they show.
   */
  fun refresh() {
    // When a refresh already holds the mutex, the call does nothing rather than queuing a second
    // refresh.
    if (!refreshMutex.isLocked) {
      viewModelScope.launch { initiateFullRefresh() }
    }
  }

  /**
   * Uploads at most 50 stored events per call, deletes them after the submit returns, and then
   * recurses until the table is empty. The deletion and recursion sit inside the same runSafely
   * block as the submit, so they only run once it has returned.
   */
  suspend fun syncAllEventsIfNeeded() {
    val events = database.analyticsEventDao().get(50)
    if (events.isEmpty()) {
      return
    }
    val profile = userProfileRepository.getProfile()
    // tz is the zone offset in minutes with the sign flipped: UTC+2 gives 7,200,000 ms, then 120,
    // then -120.
    val messages = ("\n  {\n    \"cdate\": ${System.currentTimeMillis()}" +
      ",\n    \"tz\": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1}" +
      ",\n    \"msgs\": [" +
      events.joinToString(",\n") { it.jsonValue }.prependIndent("    ").trimStart() +
      "]\n  }\n  ").trimIndent()
    // Without a profile, the checksum is sent as an empty string.
    val update = InboxUpdate("Android ${Build.VERSION.RELEASE}", Build.MODEL, profile?.profileChecksum ?: "", messages)
    runSafely {
      withContext(Dispatchers.IO) {
        inboxClient.submitInboxUpdate(update)
      }
      database.analyticsEventDao().delete(events)
      syncAllEventsIfNeeded()
    }
  }

  /**
   * Uses the given wizard, or builds one from the WIZARDS section entry named by the config's
   * initial wizard. In both cases it is shown only when its own condition holds and at least one
   * step's condition is met.
   */
  suspend fun _presentInitialWizard(initialWizard: Wizard?) {
    val wizard = initialWizard ?: run {
      val config = getRemoteConfig()
      val context: ScreenContext? = if (config == null) {
        null
      } else {
        val components = applicationContext.appComponents()
        val evaluator = ConditionEvaluator(
          config,
          components.authenticationClient::isLoggedIn,
          components.userProfileRepository,
          components.windowSizeTopic
        )
        RootScreenContext(ScreenEnvironment(components, config, evaluator))
      }
      var created: Wizard? = null
      if (context != null) {
        val name = context.getRemoteConfig().getInitialWizard()
        if (name != null) {
          val wizards = context.getRemoteConfig().getSection(ConfigSection.WIZARDS)
          @Suppress("UNCHECKED_CAST")
          val data = wizards?.let { jsonValue(it, name).getAs(Map::class.java, true) } as Map<String, Any>?
          if (data != null && !name.isBlank()) {
            @Suppress("UNCHECKED_CAST")
            val stepsData = jsonValue(data, "steps").getAs(List::class.java, true) as List<Map<String, Any?>>?
            if (stepsData != null) {
              val steps = ArrayList<WizardStep>()
              for (stepData in stepsData) {
                val code = jsonValue(stepData, "type").getAs(String::class.java, true)
                // The step's type string is matched against WizardStepType routes; an unknown or
                // missing type yields null, which is logged and skipped.
                val type = if (code != null) WizardStepType.values().firstOrNull { it.route == code } else null
                val step: WizardStep? = if (type == null) {
                  Log.w("Wizard", "\u274c WizardStep, invalid step data.")
                  null
                } else {
                  // The step class is chosen by enum ordinal, so reordering WizardStepType changes
                  // which class each route builds.
                  when (type.ordinal) {
                    0 -> InfoWizardStep(stepData, context)
                    1 -> ChoiceWizardStep(stepData, context)
                    2 -> FormWizardStep(stepData, context)
                    3 -> MediaWizardStep(stepData, context)
                    4 -> SummaryWizardStep(stepData, context)
                    else -> throw NoWhenBranchMatchedException()
                  }
                }
                if (step != null) {
                  steps.add(step)
                }
              }
              // A wizard is created only if at least one step applies. Each step then receives the
              // wizard through configKey.
              if (steps.any { it.isConditionMet() }) {
                val newWizard = Wizard(name, steps, data, context)
                for (step in steps) {
                  step.configKey = newWizard
                }
                created = newWizard
              }
            }
          }
        }
      }
      created
    }

    if (wizard != null) {
      val present = wizard.context.getConditionEvaluator().evaluate(jsonValue(wizard.data, "condition")) &&
        wizard.steps.any { it.isConditionMet() }
      if (present) {
        // The pending state is handed over through the companion before navigating, so the wizard
        // screen can pick it up.
        WizardSession.pendingWizardState = wizard
        navigation.navigateTo(R.id.wizardFragment)
      }
    }
  }

  /**
   * Returns at once when no sign-in is needed. Otherwise it suspends with no timeout until
   * loginEvents reports a result, and then navigates to login_from_welcome.
   */
  suspend fun awaitLoginIfRequired() {
    if (!isLoginRequired() && !presentLoginInitially) {
      return
    }
    val loggedIn = suspendCoroutine<Boolean> { continuation ->
      loginListeners.add(object : LoginListener {
        override fun onLoginResult(loggedIn: Boolean) {
          loginListeners.remove(this)
          continuation.resume(loggedIn)
        }
      })
    }
    if (!loggedIn) {
      if ("optional" == "optional") {
        navigation.navigateTo(R.id.login_from_welcome)
      }
    } else {
      navigation.navigateTo(R.id.login_from_welcome)
    }
  }

  /**
   * Cancels any running refresh and clears the stored token, closes the messenger socket if it
   * exists, and clears local data. It then navigates, waits for a sign-in if needed and runs a new
   * full refresh. Throws IllegalStateException when there is no access token.
   */
  suspend fun performLogout() {
    if (refreshMutex.isLocked) {
      Log.e(TAG, "Logout - Cancel refresh")
      refreshJob.cancel()
    }

    // Defaults to true when the config or the flag is missing.
    val requiresLogoutRequest = getRemoteConfig()?.featureConfig?.generalMap
      ?.let { readValue<Boolean>(it, "requiresLogoutRequest") } ?: true

    val session = authenticationClient.logoutClient
    val token = session.accessTokenRepository.getToken()
      ?: throw IllegalStateException("Cannot logout when already logged out")
    session.accessTokenRepository.setToken(null)
    if (messengerClientCreated) {
      messengerClient.closeSocketConnection()
    }
    if (requiresLogoutRequest) {
      val authorization = session.chromeTabsLogout
      try {
        // If the logout cannot be queued on the Custom Tabs connection, authorization.logout(null)
        // is called directly instead.
        authorization.connection.enqueueTask(LogoutSessionAction(authorization))
      } catch (t: Throwable) {
        Log.e("ChromeTabsAuthorization", "Error connection to CustomTabsService", t)
        authorization.logout(null)
      }
      session.dataCleaner.clearData()
      // GlobalScope lets the logout request outlive this view model; the token was captured before
      // it was cleared.
      GlobalScope.launch(Dispatchers.Background) {
        LogoutCoroutine(session, token).run()
      }
    } else {
      session.dataCleaner.clearData()
    }

    if (!requiresLogoutRequest) {
      classicPeopleItem = null
      obvaVexItem = null
    }

    // With no login to wait for, the content screen is reloaded in place. Otherwise, after 200 ms,
    // it navigates to logout and drops the remote config, so getAppState reports
    // WAITING_FOR_CONFIGURATION until the refresh loads it again.
    if (!isLoginRequired() && !presentLoginInitially) {
      navigation.navigateTo(R.id.action_contentFragment_self)
    } else {
      delay(200)
      navigation.navigateTo(R.id.logout_from_content)
      remoteConfigClient.remoteConfig = null
      remoteConfigClient.configLiveData.value = null
    }

    if (requiresLogoutRequest) {
      classicPeopleItem = null
      obvaVexItem = null
    }
    awaitLoginIfRequired()

    isLoading.set(true)
    try {
      initiateFullRefresh(false)
    } catch (t: Throwable) {
      t.printStackTrace()
    }
    isLoading.set(false)
  }

  /**
   * Runs inside initiateFullRefresh while refreshMutex is held. On a successful login it releases
   * the mutex, so the nested refresh can lock it. It then cancels and joins the outer job, whose
   * finally sees the mutex unlocked and skips a second unlock. A failed login simply lets the
   * outer refresh continue.
   */
  suspend fun presentInitialLoginScreenIfNeeded() {
    if (authenticationClient.isLoggedIn() || !presentLoginInitially) {
      return
    }
    navigation.navigateTo(R.id.prompt_login)
    val loggedIn = suspendCoroutine<Boolean> { continuation ->
      loginListeners.add(object : LoginListener {
        override fun onLoginResult(loggedIn: Boolean) {
          loginListeners.remove(this)
          continuation.resume(loggedIn)
        }
      })
    }
    if (!loggedIn) {
      return
    }
    navigation.events.postCommand(NavigationReset(true))
    navigation.navigateTo(R.id.contentFragment)
    if (!refreshMutex.isLocked) {
      return
    }
    refreshMutex.unlock()
    // Saved first, because the nested initiateFullRefresh replaces refreshJob with its own job.
    val job = refreshJob
    try {
      initiateFullRefresh(false)
    } catch (t: Throwable) {
      t.printStackTrace()
    }
    job.cancel()
    job.join()
  }

  /**
   * Does nothing if already signed in or if the login did not sign the user in. Otherwise it
   * resets navigation to content, cancels any running refresh and starts a new one, which waits
   * for the cancelled refresh to release the mutex.
   */
  suspend fun promptLogin(domain: String? = null) {
    if (authenticationClient.isLoggedIn()) {
      Log.w(TAG, "already logged in...")
      return
    }

    authenticationClient.login(domain)
    if (!authenticationClient.isLoggedIn()) {
      return
    }
    navigation.events.postCommand(NavigationReset(true))
    navigation.navigateTo(R.id.contentFragment)

    if (refreshMutex.isLocked) {
      refreshJob.cancel()
    }
    try {
      initiateFullRefresh(false)
    } catch (t: Throwable) {
      t.printStackTrace()
    }
  }

  /**
   * Conversations are refreshed before contacts, and the socket is opened last.
   */
  suspend fun refreshMessengerIfNeeded() {
    if (getRemoteConfig()?.messenger?.isEnabled() != true) {
      return
    }
    messengerClient.refreshConversations()
    messengerClient.refreshContacts()
    openMessengerSocketIfSignedIn()
  }

  /** Opens the messenger's socket for new messages when a user is signed in and the messenger is on. */
  suspend fun openMessengerSocketIfSignedIn() {
    if (!authenticationClient.isLoggedIn() || getRemoteConfig()?.messenger?.isEnabled() != true) {
      return
    }
    try {
      openMessengerSocket()
    } catch (t: Throwable) {
      Log.w(TAG, "Error opening the messenger socket", t)
    }
  }

  /**
   * The != false test means a missing config or flag still refreshes the schedule; only an
   * explicit false skips it.
   */
  suspend fun refreshSchedule() {
    if (getRemoteConfig()?.featureConfig?.isScheduleEnabled != false) {
      try {
        scheduleClient.refresh()
      } catch (t: Throwable) {
        Log.e(TAG, "refreshSchedule Error", t)
      }
    }
  }

  /**
   * Refreshes the timeline for every item stored in the database.
   */
  suspend fun refreshArticlesForAllPlatformChannels() {
    val items = database.itemDao().getAllItems()
    timelineClient.refresh(items)
  }

  /**
   * Only for signed-in users with a loaded config. Profiles are loaded for each people-finder item
   * that has or gets a collection, then for the cached collection of the current layout mode, then
   * birthdays if they are enabled.
   */
  suspend fun refreshObvaVexIfNeeded() {
    if (!authenticationClient.isLoggedIn()) {
      return
    }
    val config = getRemoteConfig() ?: return
    val obvaVex = config.obvaVexConfig
    val items = database.itemDao().getAllItems().filter { it.contentType == ContentType.PEOPLE_FINDER }
    val collections = items.mapNotNull { item ->
      obvaVex.getOrCreateChannelProfileCollection(database, item)?.let { item to it }
    }
    if (collections.isNotEmpty()) {
      for ((item, collection) in collections) {
        profilesClient.loadProfilesForCollection(collection.id, item)
      }
    }

    if (obvaVex.isEnabled()) {
      if (obvaVex.getMode() != LayoutMode.CLASSIC) {
        if (obvaVexItem == null) {
          obvaVexItem = database.profileCollectionDao().getLastProfileCollection()
        }
        obvaVexItem?.let { profilesClient.loadProfilesForCollection(it) }
      } else {
        if (classicPeopleItem == null) {
          classicPeopleItem = database.profileCollectionDao().getLatestProfileCollection()
        }
        classicPeopleItem?.let { profilesClient.loadProfilesForCollection(it) }
      }
    }

    if (!obvaVex.isBirthdaysEnabled()) {
      return
    }
    profilesClient.loadBirthdays(database.profileCollectionDao().getDefaultProfileCollection())
  }

  /**
   * A call arriving while another refresh holds the mutex returns at once. runBlocking keeps the
   * background thread busy until the refresh finishes.
   */
  fun refreshToken() {
    viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Background) {
      if (tokenRefreshMutex.isLocked) {
        return@launch
      }
      tokenRefreshMutex.lock()
      try {
        runBlocking { tokenRefresher.refresh() }
      } catch (t: Throwable) {
        Log.e(TAG, "Error refreshing token", t)
      } finally {
        tokenRefreshMutex.unlock()
      }
    }
  }

  /**
   * Waits for the FCM token on a background thread and stores it if it changed. It then queues a
   * registration event on every successful call, even when the token is unchanged. The tz field
   * uses the same calculation as syncAllEventsIfNeeded, and errors are only logged.
   */
  suspend fun registerForPushNotifications() {
    withContext(Dispatchers.Background) {
      try {
        val result = Tasks.await(FirebaseInstanceId.getInstance().instanceId)
        val token = result?.token
        Log.d("FirebaseInstanceId", "fcmToken: ${if (token == null) "null" else "received"}")
        if (token == null) {
          Log.e("FirebaseInstanceId", "Failed to get token")
          return@withContext
        }
        if (pushNotificationsTokenRepository.getToken() != token) {
          pushNotificationsTokenRepository.setToken(token)
        }
        val registration = ("\n  {\n    \"cdate\": ${System.currentTimeMillis()}" +
          ",\n    \"tz\": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1}" +
          ",\n    \"deployType\": \"production\",\n    \"online\": \"{online}\",\n    \"msgtype\": \"registration\",\n    \"extra\" : {\n      \"device_token\": \"" +
          token + "\"\n    }\n  }\n").trimIndent()
        coreAnalytics.addChange(AnalyticsEventData(0L, registration), true)
      } catch (t: Throwable) {
        Log.e(TAG, "Error registering for push", t)
      }
    }
  }

  override fun onCleared() {
    if (::refreshJob.isInitialized) {
      refreshJob.cancel()
    }
  }

  /**
   * Runs under its own Job(), so it is not cancelled with viewModelScope. When a sign-in is
   * pending, it waits for any login result (success or not) and refreshes before resetting
   * navigation. The link is then handled once the content fragment is available.
   */
  fun handleUniversalLink(deepLink: String): Job =
    viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Background + Job()) {
      if (isLoginRequired() || presentLoginInitially) {
        suspendCoroutine<Boolean> { continuation ->
          loginListeners.add(object : LoginListener {
            override fun onLoginResult(loggedIn: Boolean) {
              loginListeners.remove(this)
              continuation.resume(loggedIn)
            }
          })
        }
        try {
          initiateFullRefresh()
        } catch (t: Throwable) {
          t.printStackTrace()
        }
      }
      navigation.events.postCommand(NavigationReset(false))
      navigation.onContentFragment { contentNavigation, view -> UniversalLinkHandler(deepLink)(contentNavigation, view) }
    }

  companion object {
    private const val TAG = "CoreAppModel"
  }
}
