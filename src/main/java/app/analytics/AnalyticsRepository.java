/*
 * Holds the preference store and the service factory, and builds one ServiceCache from that same
 * factory, so the cache and the platformServices field share one instance.
 */
package app.analytics;

import app.network.RetrofitServiceFactory;
import app.network.ServiceCache;
import c.a.a.c.preferences.AppPreferencesStore;

public final class AnalyticsRepository {
  public final AppPreferencesStore preferences;
  public final RetrofitServiceFactory platformServices;
  public final ServiceCache sender;

  public AnalyticsRepository(
      AppPreferencesStore appPreferencesRepository, RetrofitServiceFactory platformServices) {
    this.preferences = appPreferencesRepository;
    this.platformServices = platformServices;
    this.sender = new ServiceCache(platformServices);
  }
}
