/*
 * Hosts the app's navigation and ties the activity lifecycle to a shared view model. onCreate
 * builds the view model, binds the layout and subscribes to live data from appComponents():
 * navigation commands, deep-link and activity-result resolvers, remote config, push tokens, the
 * configuration key, failed-post lists and the access token. Once the activity is started it runs
 * a root check and sets the graph's first screen to login, content or the disabled screen.
 * Resolvers that arrive through observers are kept in fields and used once by onNewIntent and
 * onActivityResult. Resume, pause and configuration changes are passed on to the view model, which
 * also stores the current night mode in refreshRunning.
 */
package com.renmetix.androidcore

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import com.renmetix.androidcore.databinding.ActivityCoreBinding
import app.network.ConditionMatcher as ConfigValueResolver
import app.network.RemoteConfigHolder as ThemeContext
import app.ui.style.TabBarStyle as NavigationBarStyle
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService
import app.navbar.button.DefaultNavigationBar as StatusBarStyle
import app.article.context.PlatformContext as AppStyles
import app.ui.getComponents as appComponents
import app.ui.AppUtils.postOrSetValue as dispatchIntent
import app.media.ActivityResultHandler as ActivityResultResolver
import app.media.UriListener as DeepLinkResolver
import app.core.CoreApplicationModel as CoreAppModel
import app.core.AppModelFactory as CoreAppModelFactory
import app.core.LoginState as AppState
import app.core.CoreLiveData as NavigationHandler
import app.core.ActivityCommandObserver as NavigationObserver
import app.core.DeepLinkObserver as DeepLinkResolverObserver
import app.core.ResolverObserver as ActivityResultResolverObserver
import app.core.PushTokenRegistration
import app.core.onActivityPaused
import app.core.onActivityResumed
import com.ortec.sciencrew.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.work.WorkInfo
import app.workers.RetryFailedMessagePostsJob
import app.workers.retryFailedArticlePostRequests
import java.util.Date
import com.google.firebase.crashlytics.internal.common.CommonUtils

class CoreActivity : AppCompatActivity() {

    //region - DATA

    lateinit var viewModel: CoreAppModel

    /**
     * Set when a resolver arrives but the launch intent is not an accepted deep link. The next
     * onNewIntent takes it and clears it, and while it is set that intent goes to it instead of
     * intentLive.
     */
    var pendingDeepLinkResolver: DeepLinkResolver? = null

    /**
     * Holds the latest resolver from the resolvers live data, replacing any unused one;
     * onActivityResult clears it before calling it, so each stored callback gets at most one
     * result.
     */
    var activityResultCallback: ActivityResultResolver? = null

    /**
     * When non-null, it replaces the default back handling completely.
     */
    var onBackPressedCallback: (() -> Unit)? = null

    //endregion

    //region - ACTIVITY LIFECYCLE

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Draw opaque system bar backgrounds instead of translucent bars
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // The window flags are changed before super.onCreate and before the content view is set.
        super.onCreate(savedInstanceState)

        // viewModel must be assigned before setNightMode and the observers below, since they all
        // read or write it.
        viewModel = ViewModelProvider(this, CoreAppModelFactory(appComponents())).get()

        val binding = DataBindingUtil.setContentView<ActivityCoreBinding>(this, R.layout.activity_core)
        binding.setViewModel(viewModel)
        // Passing null reads night mode from the current resources, which gives
        // onConfigurationChanged a starting value to compare against.
        setNightMode(null)

        //region - NAVIGATION HANDLER INITIALIZATION

        getNavigationHandler()
            .run {
                // Navigation.
                commands.observe(this@CoreActivity, NavigationObserver(this, this@CoreActivity))
            }

        // The resolver is first tried on the intent that started the activity; if handleDeepLink
        // rejects it, the resolver waits for onNewIntent.
        getNavigationHandler()
            .run {
                // Deep link resolver.
                deepLinkResolver.observe(this@CoreActivity, DeepLinkResolverObserver(this) { resolver ->
                    if (!handleDeepLink(intent, resolver))
                        pendingDeepLinkResolver = resolver
                })
            }

        // Only stored here; onActivityResult consumes it.
        getNavigationHandler()
            .run {
                // Activity result resolver.
                resolvers.observe(this@CoreActivity, ActivityResultResolverObserver(this) { resolver ->
                    activityResultCallback = resolver
                })
            }

        //endregion

        appComponents().windowSizePublisher.measure(this)

        // Every config emission recolours the system bars; updateSystemBars does nothing while the
        // value is null.
        appComponents().remoteConfigClient.configLiveData.observe(this, Observer {
            updateSystemBars()
        })

        CoreFirebaseMessagingService().tokenData.observe(this, Observer { newToken ->
            val storedToken = viewModel.pushNotificationsTokenRepository.getToken()
            // Registration runs only when a token is already stored and differs from the new one:
            // stored "a" and new "b" registers, while a null or empty stored token registers
            // nothing here.
            if (!storedToken.isNullOrEmpty() && storedToken != newToken) {
                viewModel.viewModelScope.launch(
                    block = { PushTokenRegistration(viewModel, newToken).register() }
                )
            }
        })

        // A new configuration key in another language (a language change) reloads the content in it.
        var shownLanguage: String? = null
        // shownLanguage lives in the lambda across emissions: the first non-null key only records
        // its language, and a later key in another language reloads content. Null keys are skipped
        // without resetting it.
        viewModel.configurationKey.observe(this) { key ->
            if (key == null) return@observe
            if (shownLanguage != null && shownLanguage != key.language) {
                appComponents().coreNavigation.navigateTo(R.id.action_contentFragment_self)
            }
            shownLanguage = key.language
        }

        viewModel.userIdLive?.observe(this, UserIdObserver)
        // The index picks the retry in ListObserver: 0 for article posts and 2 for message posts.
        viewModel.guestSubscriptionPlans.observe(this, ListObserver(0))
        viewModel.userSubscriptions.observe(this, ListObserver(1))
        viewModel.allSubscriptions.observe(this, ListObserver(2))
        // Signing in again sends the posts that failed on the expired token.
        appComponents().accessTokenRepository.tokenLiveData.observe(this, Observer { token ->
            if (token != null) {
                // The subscription lists do not emit again when the token changes, so their
                // current values are pushed through fresh observers by hand.
                ListObserver(0).onChanged(viewModel.guestSubscriptionPlans.value)
                ListObserver(2).onChanged(viewModel.allSubscriptions.value)
            }
        })

        // Tied to the activity lifecycle, so this work is cancelled if the activity is destroyed
        // first; it starts once the activity is started, when the nav host's controller is set.
        lifecycleScope.launchWhenStarted {
            // coroutineScope returns only after the integrity check and the navigation setup
            // inside it finish.
            coroutineScope {
                // Disable the app when the system integrity check fails
                viewModel.isBusy.set(true)
                val systemIntact = !CommonUtils.isRooted(applicationContext)
                if (!systemIntact) {
                    // syncRequested also makes onNewIntent drop intents and onConfigurationChanged
                    // skip the content reload.
                    viewModel.syncRequested = true
                    viewModel.dataCleaner.clearData()
                    Log.e("CoreAppModel", "System integrity check failed, app will be disabled")
                }
                viewModel.isBusy.set(false)

                if (systemIntact) {
                    // Only a fresh start sets the graph and counts an app start; a recreated
                    // activity skips both.
                    if (savedInstanceState == null) {
                        navigateToGraph(
                            this@CoreActivity,
                            when (viewModel.getAppState()) {
                                // Any state other than WAITING_FOR_LOGIN opens the content screen.
                                AppState.WAITING_FOR_LOGIN -> R.id.loginFragment
                                else -> R.id.contentFragment
                            }
                        )
                        val preferencesStore = appComponents().appPreferencesRepository
                        val preferences = preferencesStore.getPreferencesOrDefault()
                        // copy keeps the other preference fields and adds one to the counter, for
                        // example 4 to 5.
                        preferencesStore.savePreferences(preferences.copy(numberOfAppStarts = preferences.numberOfAppStarts + 1))
                    }
                    // Runs on fresh starts and on recreation alike, but never when the app is
                    // disabled.
                    viewModel.handleLaunchIntent(intent)
                } else
                    navigateToGraph(this@CoreActivity, R.id.appDisabledFragment)
            }
        }
    }

    override fun onBackPressed() {
        // A set callback takes the back press, and the return skips the default handling.
        onBackPressedCallback?.let {
            it()
            return
        }
        super.onBackPressed()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPause() {
        super.onPause()

        // The isInitialized check keeps onPause from reading viewModel before onCreate has
        // assigned it.
        if (::viewModel.isInitialized) {
            // lastSyncDate is written on each onResume; when it is null, no pause work is
            // launched.
            viewModel.lastSyncDate?.let {
                viewModel.viewModelScope.launch(
                    block = { viewModel.onActivityPaused(it) }
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResume() {
        super.onResume()

        DisplayMetrics()
            .run {
                // getRealMetrics fills in the full display size, not just the app window.
                windowManager.defaultDisplay.getRealMetrics(this)
                val width = widthPixels.toFloat()
                val height = (heightPixels * density).toInt()
                // This timestamp is what the next onPause passes to onActivityPaused.
                viewModel.lastSyncDate = Date()
                // Adding Dispatchers.IO to the view model's context runs onActivityResumed off the
                // main thread, and the job ends if the view model's scope is cancelled.
                viewModel.viewModelScope.launch(
                    viewModel.viewModelScope.coroutineContext + Dispatchers.IO,
                    block = { viewModel.onActivityResumed(
                        (width * density).toInt(),
                        height
                    ) }
                )
            }
    }

    override fun onDestroy() {
        // Finish when destroyed while the wizard is shown
        val navController = try {
            // Prefer the content navigation host when present
            findNavController(R.id.content_nav_host_fragment)
        } catch (t: Throwable) {
            null
        } ?: findNavController(R.id.nav_host_fragment)

        // The content host is tried first, and any throw from that lookup falls back to
        // nav_host_fragment. currentDestination can be null, in which case the check below is
        // false.
        val currentDestination = navController.currentDestination
        if (currentDestination?.id == R.id.wizardFragment)
            finish()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Once the integrity check has failed, new intents are ignored.
        if (viewModel.syncRequested)
            return

        // The pending resolver is cleared before use, so it serves at most one intent.
        // handleDeepLink's result is never null, so dispatchIntent runs only when no resolver is
        // pending.
        pendingDeepLinkResolver?.let {
            pendingDeepLinkResolver = null
            handleDeepLink(intent, it)
        } ?: dispatchIntent(viewModel.intentLive, intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Same host lookup as onDestroy: the content host is preferred and nav_host_fragment is
        // the fallback.
        val navController = try {
            // Prefer the content navigation host when present
            findNavController(R.id.content_nav_host_fragment)
        } catch (t: Throwable) {
            null
        } ?: findNavController(R.id.nav_host_fragment)

        // navigateUp returns false when there is nothing to go up to, and that result goes back to
        // the system.
        return navController.navigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultCallback?.also {
            // Cleared before the call; a result that arrives with no stored callback only reaches
            // super.
            activityResultCallback = null
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        appComponents().windowSizePublisher.measure(this)

        // UI night mode change.
        val nightModeOldNew = ((newConfig.uiMode and 0x30) == 0x20).let {
            (it == viewModel.refreshRunning) to it
        }
        // If night mode is unchanged (for example, stored false and a day config), the method
        // stops after measuring. Bars and content are left alone; a night config instead stores
        // true and goes on.
        if (nightModeOldNew.first)
            return

        setNightMode(nightModeOldNew.second)
        updateSystemBars()

        // Allow theme change.
        val flowNavigator = viewModel.getAppState()
        // Content reloads only after login has passed and while the app is not disabled.
        if (flowNavigator != AppState.WAITING_FOR_LOGIN && !viewModel.syncRequested) {
            appComponents().coreNavigation.navigateTo(R.id.action_contentFragment_self)
        }
    }

    //endregion

    //region - HELPERS

    fun handleDeepLink(intent: Intent, deepLinkResolver: DeepLinkResolver): Boolean {
        val action = intent.action

        val accept = action == Intent.ACTION_VIEW
                && intent.scheme != "https"

        val uri = intent.data
        when {
            // An accepted intent with no data still returns true without calling the resolver.
            accept -> if (uri != null)
                deepLinkResolver.onUri(uri)
            else -> Log.w("HardCore", "Expected private deep link but got: $uri")
        }

        // onCreate uses a false result to keep the resolver as pending.
        return accept
    }

    fun setNightMode(on: Boolean?) {
        // An explicit value wins; null falls back to the current resources configuration.
        viewModel.refreshRunning = on
            ?: ((resources.configuration.uiMode and 0x30 == 0x20))
    }

    fun updateSystemBars() {
        // The bars keep their colours until remote config has produced a value.
        val uxConfig = appComponents()
            .remoteConfigClient
            .configLiveData
            .value ?: return

        appComponents()
            .run {
                // The login check is passed as a function reference, not as a value read now. The
                // objects chain into one another: ConfigValueResolver goes into ThemeContext,
                // which is wrapped by AppStyles, and both bar styles read their colours from that.
                val collectorRefresh = ConfigValueResolver(
                    uxConfig,
                    authenticationClient::isLoggedIn,
                    userProfileRepository,
                    windowSizeTopic
                )

                val locales = ThemeContext(
                    this,
                    uxConfig,
                    collectorRefresh
                )

                val appStyles = AppStyles(locales)
                val barStatColor = StatusBarStyle(appStyles).barColor
                val barNavColor = NavigationBarStyle(appStyles).barColor

                window.statusBarColor = barStatColor
                window.navigationBarColor = barNavColor

                // Light navigation bar icons need API 26; older versions only get light status bar icons.
                val flags = window.decorView.systemUiVisibility
                // Only the two light-bar bits are changed; every other visibility flag is kept.
                window.decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Luminance runs from 0 to 1, so white (1.0) sets the light status bar bit and
                    // black (0.0) clears it.
                    val statusBarApplyWhite = Color.luminance(barStatColor) >= .5F
                    val navBarApplyWhite = Color.luminance(barNavColor) >= .5F
                    flags
                        .let {
                            val statusBarBit = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            if (statusBarApplyWhite) it or statusBarBit
                            else it and statusBarBit.inv()
                        }
                        .let {
                            val navBarBit = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                            if (navBarApplyWhite) it or navBarBit
                            else it and navBarBit.inv()
                        }
                } else
                    flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
    }

    /**
     * The single source for the commands, deepLinkResolver and resolvers live data observed in
     * onCreate.
     */
    fun getNavigationHandler(): NavigationHandler = appComponents().coreLiveData

    //endregion

    //region - SUPPORTING TYPES

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Held in the companion object, so one lock is shared by every ListObserver and activity
         * instance in the process.
         */
        private val retryLock = Mutex()

        @JvmStatic
        fun navigateToGraph(activity: CoreActivity, graph: Int) {
            // Always uses the outer nav_host_fragment, never the content host.
            val navController = activity.findNavController(R.id.nav_host_fragment)
            val navInflater = navController.navInflater
            val startDestination = navInflater.inflate(R.navigation.navigation)

            // The start destination is changed before setGraph, so the given id becomes the first
            // screen, with no start arguments.
            startDestination.setStartDestination(graph)
            navController.setGraph(startDestination, null)
        }
    }

    object UserIdObserver : Observer<String?> {
        override fun onChanged(o: String?) {
        }
    }

    /**
     * Declared inner so it can reach viewModel, appComponents() and applicationContext.
     */
    inner class ListObserver(val index: Int) : Observer<List<*>?> {
        override fun onChanged(o: List<*>?) {
            // Posts that failed on an expired token (0 articles, 2 messages) go out again while a
            // user is signed in; one retry at a time, so a post is not sent twice.
            @Suppress("UNCHECKED_CAST") val failed = o as List<WorkInfo>?
            if (failed.isNullOrEmpty() || appComponents().accessTokenRepository.getToken() == null) return
            // A null or empty list, or a missing access token, stops before anything is launched.
            // Otherwise the retry runs on the IO dispatcher in the view model's scope.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // A second emission waits here until the running retry finishes; an index other
                // than 0 or 2 just takes and releases the lock.
                retryLock.withLock {
                    when (index) {
                        0 -> retryFailedArticlePostRequests(applicationContext, failed)
                        // The job is built from a mutable copy of the list and invoked at once.
                        2 -> RetryFailedMessagePostsJob(applicationContext, failed.toMutableList())()
                    }
                }
            }
        }
    }

    //endregion
}
