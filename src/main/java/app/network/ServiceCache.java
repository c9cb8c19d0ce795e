/*
 * Keeps one service instance, created by RetrofitServiceFactory for the last requested URL. A call
 * with the same URL returns the cached object, and a call with a different URL replaces it.
 */
package app.network;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceCache {
  public final RetrofitServiceFactory platformServices;
  public String cachedUrl;
  public Object cachedService;

  public final <T> T getService(String url, Class<T> interfaceClass) {
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(interfaceClass, "interfaceClass");
    // The cache key is the URL alone; the interface class is not part of the check.
    if (! Intrinsics.areEqual(url, cachedUrl)) {
      cachedUrl = url;
      cachedService = Objects.requireNonNull(platformServices.create(url, interfaceClass));
    }
    return (T) cachedService;
  }

  public ServiceCache(RetrofitServiceFactory platformServices) {
    Intrinsics.checkNotNullParameter(platformServices, "platformServices");
    this.platformServices = platformServices;
  }
}
