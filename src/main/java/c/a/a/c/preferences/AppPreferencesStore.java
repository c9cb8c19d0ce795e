package c.a.a.c.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.json.JsonSerializer;

import com.renmetix.androidcore.engine.preferences.AppPreferences;
import com.renmetix.androidcore.engine.preferences.MagazineConfiguration;
import com.squareup.moshi.JsonAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import okhttp3.HttpUrl;

/**
 * Keeps the app's AppPreferences as one JSON value (through the app's Moshi) in plain
 * SharedPreferences. Until something is saved, the preferences are the defaults, whose
 * MagazineConfiguration is the one the app ships.
 */
public final class AppPreferencesStore {

    /**
     * The configuration the app ships: server addresses relative to its "server" entry.
     */
    private static final String CONFIGURATION_ASSET = "magazine_configuration.properties";

    /**
     * A system property that replaces the shipped "server", e.g.
     * -Dmagazine.server=http://127.0.0.1:8080/
     */
    public static final String SERVER_PROPERTY = "magazine.server";

    private final Context appContext;
    private final SharedPreferences sharedPreferences;
    private final String preferencesKey = "appPreferences";
    private final JsonAdapter<AppPreferences> adapter;

    private AppPreferences current;
    private MagazineConfiguration defaultConfiguration;

    public AppPreferencesStore(Context context) {
        this.appContext = context.getApplicationContext();
        this.sharedPreferences = appContext.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        this.adapter = JsonSerializer.getMoshi().adapter(AppPreferences.class);
    }

    /**
     * The stored preferences; the defaults when nothing is stored or the stored JSON can't be read.
     */
    public synchronized AppPreferences getPreferencesOrDefault() {
        if (current == null) {
            String json = sharedPreferences.getString(preferencesKey, null);
            if (json != null) {
                try {
                    current = adapter.fromJson(json);
                } catch (IOException | RuntimeException e) {
                    Log.e("AppPreferencesStore", "Stored preferences can't be read, using defaults", e);
                }
            }
            if (current == null) {
                current = new AppPreferences(null, 0, false, false, Locale.getDefault().getLanguage(),
                        false, false, getDefaultConfiguration());
            }
        }
        return current;
    }

    public synchronized void savePreferences(AppPreferences preferences) {
        current = preferences;
        sharedPreferences.edit().putString(preferencesKey, adapter.toJson(preferences)).apply();
    }

    public MagazineConfiguration getMagazineConfiguration() {
        return getPreferencesOrDefault().getMagazineConfiguration();
    }

    /**
     * Goes back to the configuration the app ships (on logout).
     */
    public synchronized void resetMagazineConfiguration() {
        AppPreferences p = getPreferencesOrDefault();
        savePreferences(p.copy(p.getResourcesChecksum(), p.getNumberOfAppStarts(), p.getHasCompletedLogin(),
                p.getHasLocalAuthenticationEnabled(), p.getLanguage(), p.getAirplaneModeIsEnabled(),
                p.getAirplaneModeOnMobileIsEnabled(), getDefaultConfiguration()));
    }

    /**
     * Sets the language back to the device's language (after the user's data is cleared).
     */
    public synchronized void initLanguage() {
        AppPreferences p = getPreferencesOrDefault();
        savePreferences(p.copy(p.getResourcesChecksum(), p.getNumberOfAppStarts(), p.getHasCompletedLogin(),
                p.getHasLocalAuthenticationEnabled(), Locale.getDefault().getLanguage(),
                p.getAirplaneModeIsEnabled(), p.getAirplaneModeOnMobileIsEnabled(), p.getMagazineConfiguration()));
    }

    /**
     * Offline mode: articles and their images are downloaded in the background on Wi-Fi.
     */
    public synchronized void setPrimaryEnabled(boolean enabled) {
        AppPreferences p = getPreferencesOrDefault();
        savePreferences(p.copy(p.getResourcesChecksum(), p.getNumberOfAppStarts(), p.getHasCompletedLogin(),
                p.getHasLocalAuthenticationEnabled(), p.getLanguage(), enabled,
                p.getAirplaneModeOnMobileIsEnabled(), p.getMagazineConfiguration()));
    }

    public boolean isSyncOnWifiEnabled() {
        return getPreferencesOrDefault().getAirplaneModeIsEnabled();
    }

    /**
     * Offline mode also on mobile data.
     */
    public boolean isSyncOnMobileDataEnabled() {
        return getPreferencesOrDefault().getAirplaneModeOnMobileIsEnabled();
    }

    /**
     * Reads the shipped configuration once. Every entry but "server" is an address relative to the
     * server, so SERVER_PROPERTY moves all of them to another server.
     */
    private synchronized MagazineConfiguration getDefaultConfiguration() {
        if (defaultConfiguration == null) {
            Properties shipped = new Properties();
            try (InputStream in = appContext.getAssets().open(CONFIGURATION_ASSET)) {
                shipped.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("Can't read the asset " + CONFIGURATION_ASSET, e);
            }
            HttpUrl server = HttpUrl.get(System.getProperty(SERVER_PROPERTY, shipped.getProperty("server")));
            Map<String, String> addresses = new HashMap<>();
            for (String name : shipped.stringPropertyNames()) {
                if (!name.equals("server")) {
                    addresses.put(name, server.resolve(shipped.getProperty(name)).toString());
                }
            }
            defaultConfiguration = JsonSerializer.getMoshi().adapter(MagazineConfiguration.class)
                    .fromJsonValue(addresses);
        }
        return defaultConfiguration;
    }
}
