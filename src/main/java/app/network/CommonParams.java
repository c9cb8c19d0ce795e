/*
 * Builds the query parameters attached to app requests and merges them into an Android Uri or an
 * OkHttp HttpUrl. The parameters are fixed client and build values, the device id, the stored
 * language, a phone or tablet device type, and optional magazine fields. Both merge methods
 * rebuild the map on every call, so a preference change shows up in the next URL. Neither method
 * overwrites a parameter the URL already carries.
 */
package app.network;

import android.net.Uri;

import c.a.a.c.preferences.AppPreferencesStore;

import okhttp3.HttpUrl;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CommonParams {
  public final AppPreferencesStore preferences;
  public final String deviceId;
  public final boolean isTablet;

  public final Map<String,String> commonParams() {
    String language = preferences.getPreferencesOrDefault().getLanguage();
    String deviceType = isTablet ? "android-tablet" : "android-phone";
    Map<String, String> params = MapsKt.mutableMapOf(
        new Pair<>("cv", "3.1.1"),
        new Pair<>("idi", deviceId),
        new Pair<>("app_version", "1.0.0"),
        new Pair<>("lang", language),
        new Pair<>("os_name", deviceType),
        new Pair<>("deploy_type", "production")
    );
    // magazine and iz are added only when non-null, so the map holds six to eight entries; the
    // magazine configuration is read once for each field.
    String _magazine = preferences.getMagazineConfiguration().magazine;
    if (_magazine != null) params.put("magazine", _magazine);
    String _iz = preferences.getMagazineConfiguration().iz;
    if (_iz != null) params.put("iz", _iz);
    return params;
  }

  public CommonParams(AppPreferencesStore appPreferencesRepository, String deviceId, boolean isTablet) {
    Intrinsics.checkNotNullParameter(appPreferencesRepository, "appPreferencesRepository");
    Intrinsics.checkNotNullParameter(deviceId, "deviceId");

    this.preferences = appPreferencesRepository;
    this.deviceId = deviceId;
    this.isTablet = isTablet;
  }

  public final Uri addUriParams(Uri uri) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    Uri.Builder builder = uri.buildUpon();
    Map<String, String> params = commonParams();
    for (Map.Entry<String, String> param : params.entrySet()) {
      String key = param.getKey();
      String value = param.getValue();
      // A key already present in the URI keeps its existing value; e.g. a URI with lang=de stays
      // lang=de whatever the stored language is.
      if (uri.getQueryParameter(key) == null) builder.appendQueryParameter(key, value);
    }
    return builder.build();
  }
  public final HttpUrl addUrlParams(HttpUrl url) {
    Intrinsics.checkNotNullParameter(url, "url");
    HttpUrl.Builder builder = url.newBuilder();
    Map<String, String> params = commonParams();
    for (Map.Entry<String, String> param : params.entrySet()) {
      String key = param.getKey();
      String value = param.getValue();
      if (url.queryParameter(key) == null) builder.addQueryParameter(key, value);
    }
    return builder.build();
  }
}
