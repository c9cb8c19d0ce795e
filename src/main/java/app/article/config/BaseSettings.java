/*
 * Holds one feature's key and screen context, and loads that feature's configuration once, on
 * demand, through a ContextLoader that reads both fields back from this object. onLoad returns the
 * loaded map, which may be null, and isEnabled reads its enabled flag.
 */
package app.article.config;

import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.remoteconfig.FeatureType;
import app.remoteconfig.RemoteConfig;

import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;

public class BaseSettings {

    public final FeatureType key;
    public final ScreenContext context;
    public final Lazy configData;

    public BaseSettings(RemoteConfig remoteConfig, ScreenContext context, FeatureType key) {
        this.context = context;
        this.key = key;
        // The feature's configuration is loaded lazily on first access
        configData = LazyKt.lazy(new ContextLoader(remoteConfig, this));
    }

    public final Map<String, Object> onLoad() {
        return (Map<String, Object>) configData.getValue();
    }

    /**
     * Missing configuration or a missing "enabled" value means the feature is enabled.
     */
    public final boolean isEnabled() {
        Map<String, Object> settings = onLoad();
        Boolean enabled = null;
        if (settings == null) {
            enabled = null;
        } else {
            // A null from this lookup falls through to the true default on the return line.
            enabled = JsonMapKt.getJsonAt(settings, "enabled", false, 2).cast(Boolean.class, true);
        }
        return enabled != null ? enabled.booleanValue() : true;
    }
}
