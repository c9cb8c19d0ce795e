package app.network;

import android.net.Uri;

import c.a.a.c.preferences.AppPreferencesStore;

import c0.a0_2;

import java.util.Map;

public final class CommonParams {
  public final AppPreferencesStore preferences;
  public final String deviceId;
  public final boolean isTablet;

  /**
   * Rebuilt on every call, so language and magazine settings always reflect the current
   * preferences.
   */
  public final Map<String,String> commonParams() {
    String language = preferences.getPreferencesOrDefault().language;
    // The device type comes only from the constructor flag.
    String deviceType = isTablet ? "android-tablet" : "android-phone";
    Map<String, String> params = z.p.f.E(
        new z.g<>("cv", "3.1.1"),
        new z.g<>("idi", deviceId),
        new z.g<>("app_version", "1.0.0"),
        new z.g<>("lang", language),
        new z.g<>("os_name", deviceType),
        new z.g<>("deploy_type", "production")
    );
    // magazine and iz are sent only when configured. An absent value is omitted, not sent as an
    // empty parameter.
    String _magazine = preferences.getMagazineConfiguration().magazine;
    if (_magazine != null) params.put("magazine", _magazine);
    String _iz = preferences.getMagazineConfiguration().iz;
    if (_iz != null) params.put("iz", _iz);
    return params;
  }

  public CommonParams(AppPreferencesStore appPreferencesRepository, String deviceId, boolean isTablet) {
    z.u.c.i.e(appPreferencesRepository, "appPreferencesRepository");
    z.u.c.i.e(deviceId, "deviceId");

    this.preferences = appPreferencesRepository;
    this.deviceId = deviceId;
    this.isTablet = isTablet;
  }

  public final Uri addUriParams(Uri uri) {
    z.u.c.i.e(uri, "uri");
    Uri.Builder builder = uri.buildUpon();
    Map<String, String> params = commonParams();
    for (Map.Entry<String, String> param : params.entrySet()) {
      String key = param.getKey();
      String value = param.getValue();
      // A parameter already in the URI wins and is never overwritten. For example, a URI carrying
      // lang=fr keeps fr even when preferences say en.
      if (uri.getQueryParameter(key) == null) builder.appendQueryParameter(key, value);
    }
    return builder.build();
  }
  public final a0_2 addUrlParams(a0_2 url) {
    z.u.c.i.e(url, "url");
    a0_2.a builder = url.f();
    Map<String, String> params = commonParams();
    for (Map.Entry<String, String> param : params.entrySet()) {
      String key = param.getKey();
      String value = param.getValue();
      // Same rule as addUriParams: keys already in the URL are left untouched.
      if (url.i(key) == null) builder.b(key, value);
    }
    return builder.c();
  }
}
