/*
 * Base for settings built from an already loaded map, giving an enabled flag whose default the
 * subclasses choose.
 */
package app.article.config;

import app.json.JsonMapKt;

import java.util.Map;

public abstract class RawSettings {

    public final Map<String, Object> rawData;

    public RawSettings(Map<String, ? extends Object> rawData) {
        this.rawData = (Map<String, Object>)rawData;
    }

    public final boolean isEnabled() {
        Boolean enabled = JsonMapKt.getJsonAt(rawData, "enabled", false, 2).cast(Boolean.class, true);
        return enabled == null ? isEnabledByDefault() : enabled.booleanValue();
    }

    public boolean isEnabledByDefault() {
        // True for every subclass except PlainSettings; subclasses can override this, as
        // NotificationSettings does.
        return !(this instanceof PlainSettings);
    }
}
