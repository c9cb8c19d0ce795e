/*
 * Gathers the app's shared services into one object that is built once with every dependency
 * passed in, so other code reads them as final fields instead of building its own. The constructor
 * checks all arguments for null before it assigns any field, so construction either fails outright
 * or yields a fully filled component. Each field keeps the reference it was given for the
 * component's whole life. The three getters only read stored fields and create nothing.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.lifecycle.LiveData;

import app.alert.AlertPresenter;
import app.analytics.Analytics;
import app.article.timeline.TimelineClient;
import app.auth.AuthRepository;
import app.auth.AuthTokenStore;
import app.auth.LoginFlow;
import app.browser.CustomTabsConnection;
import app.cache.font.FontLookup;
import app.cache.font.RemoteResourcesInstaller;
import app.cache.schedule.ScheduleInserts;
import app.cache.taxonomy.TaxonomyRepository;
import app.config.api.ConfClient;
import app.fcm.FcmTokenStore;
import app.media.KeyboardHider;
import app.media.ScreenSizeTracker;
import app.media.WindowSize;
import app.navbar.button.NavigationBarState;
import app.network.CommonParams;
import app.network.PlatformRequestRewriter;
import app.network.RetrofitServiceFactory;
import app.plugin2.PluginEntryPoints;
import c.a.a.c.preferences.AppPreferencesStore;
import app.profiles.ProfilesClient;
import app.remoteconfig.RemoteConfigClient;
import app.section.UserProfileClient;
import app.section.UserProfileRepository;
import app.template.AssetTemplateLoader;

import com.renmetix.androidcore.engine.database.CoreDatabase;

import kotlin.jvm.internal.Intrinsics;
import io.pebbletemplates.pebble.PebbleEngine;

/**
 * No method here creates, starts or closes a service; the class only stores references, so how
 * long each held object lives is decided by the code that passed it in.
 */
public final class AppComponent {

  /**
   * Stored exactly as given; its null check reports the parameter under the name
   * applicationContext, so an error message with that name points to this argument.
   */
  public final Context appContext;

  public final NavigationBarState navigationBarManager;
  public final CoreDatabase database;

  public final RetrofitServiceFactory platformServices;
  /**
   * The CoreLiveData passed in; each of its holders carries one pending value, so all code reading
   * it through this component sees the same pending values.
   */
  public final CoreLiveData coreLiveData;
  /**
   * getNavigation returns this same field, so the field and the getter always give the same
   * object.
   */
  public final CoreNavigation coreNavigation;
  public final FontLookup fontResources;
  public final AssetTemplateLoader templateAssetsLoader;
  public final PebbleEngine templateEngine;
  public final UserProfileClient userProfileClient;
  public final UserProfileRepository userProfileRepository;
  public final AuthTokenStore accessTokenRepository;
  public final AppPreferencesStore appPreferencesRepository;
  public final FcmTokenStore pushNotificationsTokenRepository;
  public final CommonParams platformParams;
  public final PlatformRequestRewriter platformParamsInjector;
  public final AuthRepository authenticationClient;
  public final LoginFlow chromeTabsAuthorizationGrant;
  public final ConfClient confClient;
  public final RemoteConfigClient remoteConfigClient;
  public final TimelineClient timelineClient;
  /**
   * AppModelFactory returns this exact object for every view model class it is asked for, so all
   * screens that use that factory share one instance.
   */
  public final CoreApplicationModel appModel;
  public final ScreenSizeTracker windowSizePublisher;
  /**
   * Passed in separately from windowSizePublisher; the constructor does not connect the two, so
   * the caller decides whether that publisher is what feeds this topic.
   */
  public final LiveData<WindowSize> windowSizeTopic;
  public final PackageManager packageManager;
  public final AlertPresenter alerts;
  public final KeyboardHider keyboardHelper;
  public final Analytics analytics;
  public final TaxonomyRepository taxonomyRepository;
  public final CustomTabsConnection chromeTabsConnection;
  public final ProfilesClient profilesClient;
  public final ScheduleInserts schedule;
  public final PluginEntryPoints pluginEntryPointUrlCache;

  /**
   * Several neighbouring parameters have related roles, such as userProfileClient then
   * userProfileRepository, or confClient then remoteConfigClient. Their types differ, so the
   * compiler catches most swapped arguments, but adding or reordering a parameter means updating
   * each caller in the same order.
   */
  public AppComponent(Context appContext,
                      NavigationBarState navigationBarManager,
                      CoreDatabase database,
                      RetrofitServiceFactory platformServices,
                      CoreLiveData coreLiveData,
                      CoreNavigation coreNavigation,
                      RemoteResourcesInstaller remoteResourcesInstaller,
                      FontLookup fontResources,
                      AssetTemplateLoader templateAssetsLoader,
                      PebbleEngine templateEngine,
                      UserProfileClient userProfileClient,
                      UserProfileRepository userProfileRepository,
                      AuthTokenStore accessTokenRepository,
                      AppPreferencesStore appPreferencesRepository,
                      FcmTokenStore pushNotificationsTokenRepository,
                      CommonParams platformParams,
                      PlatformRequestRewriter platformParamsInjector,
                      AuthRepository authenticationClient,
                      LoginFlow chromeTabsAuthorizationGrant,
                      ConfClient confClient,
                      RemoteConfigClient remoteConfigClient,
                      TimelineClient timelineClient,
                      CoreApplicationModel appModel,
                      ScreenSizeTracker windowSizePublisher,
                      LiveData<WindowSize> windowSizeTopic,
                      ContentResolver contentResolver,
                      PackageManager packageManager,
                      AlertPresenter alerts,
                      KeyboardHider keyboardHelper,
                      Analytics analytics,
                      TaxonomyRepository taxonomyRepository,
                      CustomTabsConnection chromeTabsConnection,
                      ProfilesClient profilesClient,
                      ScheduleInserts schedule,
                      PluginEntryPoints pluginEntryPointUrlCache
  ) {
    super();
    // All thirty-five arguments are checked here, one after another, before any field is set. The
    // first null argument throws with the name given in its check, so a failed construction
    // assigns nothing and returns no partly built component.
    Intrinsics.checkNotNullParameter(appContext, "applicationContext");
    Intrinsics.checkNotNullParameter(navigationBarManager, "navigationBarManager");
    Intrinsics.checkNotNullParameter(database, "database");
    Intrinsics.checkNotNullParameter(platformServices, "platformServices");
    Intrinsics.checkNotNullParameter(coreLiveData, "coreLiveData");
    Intrinsics.checkNotNullParameter(coreNavigation, "coreNavigation");
    Intrinsics.checkNotNullParameter(remoteResourcesInstaller, "remoteResourcesInstaller");
    Intrinsics.checkNotNullParameter(fontResources, "fontResources");
    Intrinsics.checkNotNullParameter(templateAssetsLoader, "templateAssetsLoader");
    Intrinsics.checkNotNullParameter(templateEngine, "templateEngine");
    Intrinsics.checkNotNullParameter(userProfileClient, "userProfileClient");
    Intrinsics.checkNotNullParameter(userProfileRepository, "userProfileRepository");
    Intrinsics.checkNotNullParameter(accessTokenRepository, "accessTokenRepository");
    Intrinsics.checkNotNullParameter(appPreferencesRepository, "appPreferencesRepository");
    Intrinsics.checkNotNullParameter(pushNotificationsTokenRepository, "pushNotificationsTokenRepository");
    Intrinsics.checkNotNullParameter(platformParams, "platformParams");
    Intrinsics.checkNotNullParameter(platformParamsInjector, "platformParamsInjector");
    Intrinsics.checkNotNullParameter(authenticationClient, "authenticationClient");
    Intrinsics.checkNotNullParameter(chromeTabsAuthorizationGrant, "chromeTabsAuthorizationGrant");
    Intrinsics.checkNotNullParameter(confClient, "confClient");
    Intrinsics.checkNotNullParameter(remoteConfigClient, "remoteConfigClient");
    Intrinsics.checkNotNullParameter(timelineClient, "timelineClient");
    Intrinsics.checkNotNullParameter(appModel, "appModel");
    Intrinsics.checkNotNullParameter(windowSizePublisher, "windowSizePublisher");
    Intrinsics.checkNotNullParameter(windowSizeTopic, "windowSizeTopic");
    Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
    Intrinsics.checkNotNullParameter(packageManager, "packageManager");
    Intrinsics.checkNotNullParameter(alerts, "alerts");
    Intrinsics.checkNotNullParameter(keyboardHelper, "keyboardHelper");
    Intrinsics.checkNotNullParameter(analytics, "analytics");
    Intrinsics.checkNotNullParameter(taxonomyRepository, "taxonomyRepository");
    Intrinsics.checkNotNullParameter(chromeTabsConnection, "chromeTabsConnection");
    Intrinsics.checkNotNullParameter(profilesClient, "profilesClient");
    Intrinsics.checkNotNullParameter(schedule, "schedule");
    Intrinsics.checkNotNullParameter(pluginEntryPointUrlCache, "pluginEntryPointUrlCache");


    // Assignment starts only after every check has passed. Each field keeps the reference it was
    // given, so two components built from the same arguments share the same service objects rather
    // than copies.
    this.appContext = appContext;
    this.navigationBarManager = navigationBarManager;
    this.database = database;
    this.platformServices = platformServices;
    this.coreLiveData = coreLiveData;
    this.coreNavigation = coreNavigation;
    this.fontResources = fontResources;
    this.templateAssetsLoader = templateAssetsLoader;
    this.templateEngine = templateEngine;
    this.userProfileClient = userProfileClient;
    this.userProfileRepository = userProfileRepository;
    this.accessTokenRepository = accessTokenRepository;
    this.appPreferencesRepository = appPreferencesRepository;
    this.pushNotificationsTokenRepository = pushNotificationsTokenRepository;
    this.platformParams = platformParams;
    this.platformParamsInjector = platformParamsInjector;
    this.authenticationClient = authenticationClient;
    this.chromeTabsAuthorizationGrant = chromeTabsAuthorizationGrant;
    this.confClient = confClient;
    this.remoteConfigClient = remoteConfigClient;
    this.timelineClient = timelineClient;
    this.appModel = appModel;
    this.windowSizePublisher = windowSizePublisher;
    this.windowSizeTopic = windowSizeTopic;
    this.packageManager = packageManager;
    this.alerts = alerts;
    this.keyboardHelper = keyboardHelper;
    this.analytics = analytics;
    this.taxonomyRepository = taxonomyRepository;
    this.chromeTabsConnection = chromeTabsConnection;
    this.profilesClient = profilesClient;
    this.schedule = schedule;
    this.pluginEntryPointUrlCache = pluginEntryPointUrlCache;
  }

  /** The same object as coreNavigation, under the name most screens read it by. */
  public final CoreNavigation getNavigation() {
    // Plain read of a final field with no copy and no lazy creation, so repeated calls return the
    // same object.
    return this.coreNavigation;
  }

  public final CoreDatabase getDatabase() {
    // Never null after construction, because the constructor checked the database before storing
    // it; the getter only reads the final field.
    return this.database;
  }

  public final UserProfileRepository getUserProfileRepository() {
    // Returns the repository checked and stored by the constructor; like the other getters, it
    // never builds a new instance.
    return userProfileRepository;
  }
}
