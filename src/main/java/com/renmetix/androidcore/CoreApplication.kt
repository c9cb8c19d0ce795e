/*
 * Wires the app's objects by hand in onCreate. The preference stores and the database come first.
 * Next come two ways to reach the platform: a Retrofit builder without the session's token, used
 * by sign-in and sign-out, and platformServices, used by everything else. The clients built on
 * platformServices follow, then the app model, then the component that hands them all out. Single
 * instances such as appPreferences, database, coreLiveData, fontCache, outboxCache and the
 * window-size LiveData go to several constructors, so those parts share one state. The component
 * is assigned before start is launched, so code run by start can already read it.
 */
package com.renmetix.androidcore

import android.app.Application
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.alert.AlertManager
import app.alert.AlertPresenter
import app.analytics.Analytics
import app.analytics.AnalyticsRepository
import app.article.timeline.TimelineClient
import app.auth.AuthInterceptor
import app.auth.AuthRepository
import app.auth.AuthTokenStore
import app.auth.LoginFlow
import app.auth.login.LoginClientImpl
import app.auth.logout.ChromeTabsLogout
import app.auth.logout.DataCleaner
import app.auth.logout.LogoutModule
import app.browser.CustomTabsConnection
import app.cache.font.FontCache
import app.cache.font.FontDirectoryLoader
import app.cache.font.FontLookup
import app.cache.font.RemoteResourcesInstaller
import app.cache.schedule.ScheduleFileCache
import app.cache.schedule.ScheduleInserts
import app.cache.schedule.ScheduleRepository
import app.cache.taxonomy.TaxonomyFileCache
import app.cache.taxonomy.TaxonomyRepository
import app.config.api.ConfClient
import app.core.ActivityLifecycleTracker
import app.core.AppComponent
import app.core.CoreApplicationModel
import app.core.CoreLiveData
import app.core.CoreNavigation
import app.fcm.FcmTokenStore
import app.file.FileBackedStore
import app.json.JsonSerializer
import app.media.KeyboardHider
import app.media.ScreenSizeTracker
import app.media.WindowSize
import app.navbar.button.NavigationBarState
import app.network.CommonParams
import app.network.PlatformRequestRewriter
import app.network.RetrofitServiceFactory
import app.outbox.OutboxClient
import app.plugin2.PluginEntryPoints
import app.profiles.ProfilesClient
import app.remoteconfig.AssetConfigReader
import app.remoteconfig.DefaultEncryptedFileCache
import app.remoteconfig.RemoteConfigClient
import app.section.UserProfileClient
import app.section.UserProfileRepository
import app.template.AssetTemplateLoader
import app.ui.AppUtils
import c.a.a.c.preferences.AppPreferencesStore
import c.a.a.c.preferences.SecurePreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.ortec.sciencrew.R
import com.renmetix.androidcore.engine.database.CoreDatabase
import io.pebbletemplates.pebble.PebbleEngine
import kotlinx.coroutines.launch
import java.io.File

/**
 * The application: builds every part of the [AppComponent] once, in the order their constructors
 * ask for them, and starts the app model. Network work only begins in [CoreApplicationModel.start],
 * whose coroutine logs its failures, so a missing server does not stop the app.
 */
open class CoreApplication : Application() {

    /** True while no activity is started ([ActivityLifecycleTracker] keeps it; none at first). */
    @JvmField
    var sessionActive: Boolean = true

    /**
     * Assigned near the end of onCreate; reading it before then throws
     * UninitializedPropertyAccessException, so the parts built above must not read it from their
     * constructors.
     */
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Registered first, so the tracker gets the callbacks of every activity, since activities
        // start only after Application.onCreate returns.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))

        // The exceptions create declares are not caught here, so a failure to set up encryption
        // ends onCreate.
        val securePreferences = SecurePreferences.create(this)
        val appPreferences = AppPreferencesStore(this)
        // The database is handed the encrypted preferences, so it must be built after them.
        val database = CoreDatabase.getInstance(this, securePreferences)
        val accessTokenRepository = AuthTokenStore(securePreferences)
        val pushTokenRepository = FcmTokenStore(securePreferences)
        // ANDROID_ID can be null, and then the device id is an empty string.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // isTablet is a resource boolean, so its value follows the device's resource qualifiers.
        val platformParams = CommonParams(appPreferences, deviceId, resources.getBoolean(R.bool.isTablet))
        // The rewriter wraps the same CommonParams that the token-less clients and the login flow
        // use, so every request path reads one set of parameters.
        val platformParamsInjector = PlatformRequestRewriter(platformParams)
        val coreLiveData = CoreLiveData()
        val coreNavigation = CoreNavigation(coreLiveData)
        // One Custom Tabs connection is shared by sign-in and sign-out.
        val chromeTabsConnection = CustomTabsConnection(this)
        val chromeTabsAuthorizationGrant = LoginFlow(coreLiveData, chromeTabsConnection, platformParams)
        val userProfileRepository = UserProfileRepository(securePreferences, database)
        val pluginEntryPoints = PluginEntryPoints(this)
        // The same cleaner instance goes to the logout client and to the app model.
        val dataCleaner = DataCleaner(
            this, database, cacheDir, userProfileRepository, pushTokenRepository, appPreferences, pluginEntryPoints
        )
        // Sign-in and sign-out talk to the platform without the session's token.
        val loginClient = LoginClientImpl(
            chromeTabsAuthorizationGrant, accessTokenRepository, appPreferences, plainRetrofitBuilder(platformParams)
        )
        // Sign-out gets its own Custom Tabs logout, over the same connection and live data as
        // sign-in, and clears the user's data through dataCleaner.
        val logoutClient = LogoutModule(
            plainRetrofitBuilder(platformParams),
            ChromeTabsLogout(coreLiveData, chromeTabsConnection, platformParams),
            accessTokenRepository,
            appPreferences,
            dataCleaner
        )
        // Built from the two token-less clients before platformServices, because createService
        // takes it. This is why sign-in and sign-out can't use platformServices themselves.
        val authenticationClient = AuthRepository(loginClient, logoutClient)
        val platformServices =
            RetrofitServiceFactory.createService(accessTokenRepository, authenticationClient, platformParamsInjector)

        // fontCache is filled by FontDirectoryLoader from resourcesDir/fonts and read by
        // FontLookup in the component, so both must get this one instance.
        val fontCache = FontCache()
        val resourcesDir = AppUtils.getResourcesDir(this)
        val remoteResourcesInstaller = RemoteResourcesInstaller(
            resourcesDir,
            assets,
            FontDirectoryLoader(fontCache, File(resourcesDir, "fonts")),
            platformServices,
            appPreferences
        )
        // Remote config gets an encrypted file cache in filesDir and a reader over the app's
        // assets.
        val remoteConfigClient = RemoteConfigClient(
            platformServices,
            DefaultEncryptedFileCache(this, File(filesDir, "remote_config.json")),
            AssetConfigReader(assets),
            remoteResourcesInstaller,
            appPreferences,
            userProfileRepository
        )
        // The clients are built in dependency order: ConfClient takes remoteConfigClient, and
        // TimelineClient takes both.
        val confClient = ConfClient(platformServices, appPreferences, database, remoteConfigClient)
        val timelineClient = TimelineClient(
            appPreferences, platformServices, database, remoteConfigClient, confClient, userProfileRepository
        )
        val userProfileClient = UserProfileClient(appPreferences, platformServices, userProfileRepository)
        // Taxonomy and schedule are cached under cacheDir, which Android may clear; the outbox
        // below lives in filesDir instead.
        val taxonomyRepository = TaxonomyRepository(TaxonomyFileCache(File(cacheDir, "taxonomy.json")))
        val scheduleRepository = ScheduleRepository(ScheduleFileCache(File(cacheDir, "schedule.json")))
        val profilesClient = ProfilesClient(appPreferences, platformServices, database)
        // One LiveData of window sizes goes to the app model, to ScreenSizeTracker and to the
        // component.
        val windowSizeTopic = MutableLiveData<WindowSize>()
        val alerts = AlertPresenter(coreLiveData)
        // outboxCache is shared by OutboxClient and AlertManager inside the app model.
        val outboxCache = FileBackedStore(this, File(filesDir, "outbox.json"))

        // The model is built before the component, because both the component and its Analytics
        // take it.
        val appModel = CoreApplicationModel(
            this,
            confClient,
            timelineClient,
            AnalyticsRepository(appPreferences, platformServices),
            taxonomyRepository,
            platformServices,
            userProfileClient,
            userProfileRepository,
            scheduleRepository,
            profilesClient,
            database,
            appPreferences,
            authenticationClient,
            coreNavigation,
            remoteConfigClient,
            windowSizeTopic,
            pushTokenRepository,
            dataCleaner,
            FirebaseAnalytics.getInstance(this),
            OutboxClient(appPreferences, platformServices, outboxCache, platformParams),
            AlertManager(outboxCache, userProfileRepository, coreLiveData)
        )

        // The component mostly exposes the instances built above; the Pebble engine, the tracker
        // and a few helpers are made here.
        component = AppComponent(
            this,
            NavigationBarState(MutableLiveData()),
            database,
            platformServices,
            coreLiveData,
            coreNavigation,
            remoteResourcesInstaller,
            FontLookup(fontCache),
            AssetTemplateLoader(assets, this),
            // Article templates put HTML (head, body) into the page, so values are not escaped.
            PebbleEngine.Builder().autoEscaping(false).build(),
            userProfileClient,
            userProfileRepository,
            accessTokenRepository,
            appPreferences,
            pushTokenRepository,
            platformParams,
            platformParamsInjector,
            authenticationClient,
            chromeTabsAuthorizationGrant,
            confClient,
            remoteConfigClient,
            timelineClient,
            appModel,
            ScreenSizeTracker(windowSizeTopic),
            windowSizeTopic,
            contentResolver,
            packageManager,
            alerts,
            KeyboardHider(coreLiveData),
            Analytics(database, appModel, this),
            taxonomyRepository,
            chromeTabsConnection,
            profilesClient,
            ScheduleInserts(scheduleRepository),
            pluginEntryPoints
        )

        // Launched last, after component is set. viewModelScope runs on the main dispatcher, so
        // start begins on the main thread.
        appModel.viewModelScope.launch { appModel.start(null) }
    }

    /** Token-less calls carry the platform's common parameters (AuthInterceptor). */
    private fun plainRetrofitBuilder(platformParams: CommonParams) = AppUtils.createConverterFactory(JsonSerializer.moshi)
        .client(AppUtils.createHttpClientBuilder().addInterceptor(AuthInterceptor(platformParams)).build())
}
