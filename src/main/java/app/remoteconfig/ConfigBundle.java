/*
 * Holds the four maps parsed in one configuration load: remote config, selectors, core i18n and
 * project i18n. The maps are stored as passed, without copying, so later changes made through
 * another reference show up here.
 */
package app.remoteconfig;

import java.util.Map;

public final class ConfigBundle {
    public final Map<String, Object> remoteConfig;
    public final Map<String, Object> selectors;
    public final Map<String, Object> i18nData;
    public final Map<String, Object> projectI18nData;

    public ConfigBundle(Map<String, ? extends Object> defaultRemoteConfig, Map<String, ? extends Object> defaultSelectors, Map<String, ? extends Object> defaultI18nData, Map<String, ? extends Object> projectI18nData) {
        this.remoteConfig = (Map<String, Object>) defaultRemoteConfig;
        this.selectors = (Map<String, Object>) defaultSelectors;
        this.i18nData = (Map<String, Object>) defaultI18nData;
        this.projectI18nData = (Map<String, Object>) projectI18nData;
    }
}
