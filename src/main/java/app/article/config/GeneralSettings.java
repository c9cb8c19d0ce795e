/*
 * Typed getters over the general section of the remote configuration, which is loaded once through
 * a lazy GeneralLoader on first access. Each getter fetches the shared map and returns a fixed
 * default when the map or key is missing. Otherwise it converts the value into a boolean, a
 * string, a language list, or one of two minute offsets scaled to milliseconds. No getter writes
 * to the map.
 */
package app.article.config;

import app.json.JsonMapKt;
import app.json.JsonValue;
import app.remoteconfig.RemoteConfig;

import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class GeneralSettings {

    /**
     * Kotlin Lazy whose value is the general map or null; it is shared by every getter.
     */
    public final Lazy generalData;

    public GeneralSettings(RemoteConfig remoteConfig) {
        generalData = LazyKt.lazy(new GeneralLoader(remoteConfig));
    }

    public final Map<String, Object> getGeneralMap() {
        return (Map<String, Object>) generalData.getValue();
    }

    public final String getDefaultPluginBrowserType() {
        Map<String, Object> general = getGeneralMap();
        return general == null ? null : JsonMapKt.getJsonAt(general, "defaultPluginBrowserType", false, 2).cast(String.class, true);
    }

    public final boolean isInAppAlertsEnabled() {
        Map<String, Object> general = getGeneralMap();
        // Defaults to false when either the map or the key is missing; isWidgetsEnabled does the
        // same, while isScheduleEnabled defaults to true.
        boolean v = false;
        if (general == null) {
            v = false;
        } else {
            // The value is cast straight to Boolean, so any other stored type would make this cast
            // throw.
            Boolean bool = (Boolean) JsonMapKt.getByPath(general, "enableInAppAlerts", false, 2);
            v = bool != null ? bool.booleanValue() : false;
        }
        return v;
    }

    public final boolean isScheduleEnabled() {
        Map<String, Object> general = getGeneralMap();
        // Unlike the other two flags, scheduling is on unless it is explicitly disabled.
        boolean v = true;
        if (general == null) {
            v = true;
        } else {
            Boolean bool = (Boolean) JsonMapKt.getByPath(general, "enableSchedule", false, 2);
            v = bool != null ? bool.booleanValue() : true;
        }
        return v;
    }

    public final boolean isWidgetsEnabled() {
        Map<String, Object> general = getGeneralMap();
        boolean v = false;
        if (general == null) {
            v = false;
        } else {
            Boolean bool = (Boolean) JsonMapKt.getByPath(general, "enableWidgets", false, 2);
            v = bool != null ? bool.booleanValue() : false;
        }
        return v;
    }

    public final List<String> getAllowedLanguages() {
        Map<String, Object> general = getGeneralMap();
        // Stays null when the map is absent or the value is neither a list nor a string.
        List<String> langsList = null;
        if (general != null) {
            JsonValue raw = JsonMapKt.getJsonAt(general, "allowedLanguages", false, 2);
            List<String> v = raw.cast(List.class, true);
            if (v == null) {
                // A single string value is accepted as well
                String s = raw.cast(String.class, true);
                if (s != null) {
                    // For example, "en" becomes the one-element list ["en"].
                    langsList = CollectionsKt.listOf(s);
                }
            } else {
                langsList = v;
            }
        }
        return langsList;
    }

    // Configured in minutes, returned in milliseconds
    public final long getEventRelevanceAfter() {
        Map<String, Object> general = getGeneralMap();
        Double computed = null;
        if (general == null) {
            computed = null;
        } else {
            computed = JsonMapKt.getJsonAt(general, "eventRelevanceAfter", false, 2)
                    .cast(Double.class, false);
        }
        // The long cast binds before the multiplication, so fractional minutes are dropped. For
        // example, 1.5 becomes 1, then 60 seconds, then 60000 ms; a missing value gives 0.
        final long seconds = (long)(computed == null ? 0.0 : computed.doubleValue()) * 60L;
        return seconds * 1000L;
    }

    // Configured in minutes, returned in milliseconds
    public final long getEventRelevanceBefore() {
        Map<String, Object> general = getGeneralMap();
        Double computed = null;
        if (general == null) {
            computed = null;
        } else {
            computed = JsonMapKt.getJsonAt(general, "eventRelevanceBefore", false, 2)
                    .cast(Double.class, false);
        }
        // Same conversion as getEventRelevanceAfter: for example, 10 minutes gives 600000 ms.
        final long seconds = (long)(computed == null ? 0.0 : computed.doubleValue()) * 60L;
        return seconds * 1000L;
    }

    public final String getForcedLanguage() {
        Map<String, Object> general = getGeneralMap();
        return general == null ? null : JsonMapKt.getJsonAt(general, "forcedLanguage", false, 2).cast(String.class, true);
    }
}
