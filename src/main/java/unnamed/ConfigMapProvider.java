/*
 * Supplies maps from the RemoteConfig held in config, with the variant choosing which one. Variant
 * 0 reads "templates" from the cached data, variant 1 reads "images" from it, and variant 2 looks
 * up "config.sourceTypes". Any other variant throws.
 */
package unnamed;

import app.json.JsonMapKt;
import app.remoteconfig.RemoteConfig;
import app.ui.style.ComponentType;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigMapProvider extends Lambda implements Function0 {
    public final int variant;
    public final Object config;

    public ConfigMapProvider(int i, Object obj) {
        super(0);
        this.variant = i;
        this.config = obj;
    }

    @Override
    public final Object invoke() {
        Object obj;
        int i = this.variant;
        Map map = null;
        if (i != 0) {
            if (i == 1) {
                // The cached value is read once, so the null check and the lookup both use the
                // same map; no cached data gives null.
                Map map2 = (Map) ((RemoteConfig) this.config).cachedData.getValue();
                if (map2 != null) {
                    map = (Map) JsonMapKt.getJsonAt(map2, "images", false, 2).valueAs(Map.class, true);
                }
                return map;
            } else if (i == 2) {
                RemoteConfig remoteConfig = (RemoteConfig) this.config;
                ComponentType componentType = ComponentType.SOURCE_TYPES;
                return (Map) remoteConfig.lookup("config.sourceTypes").valueAs(Map.class, true);
            } else {
                throw null;
            }
        } else {
            Map map3 = (Map) ((RemoteConfig) this.config).cachedData.getValue();
            if (map3 == null) {
                obj = null;
            } else {
                obj = map3.get("templates");
            }
            // The instanceof test yields null both when templates is absent and when it holds a
            // non-map, such as a string, instead of failing a cast.
            if (obj instanceof Map) {
                map = (Map) obj;
            }
            return map;
        }
    }
}
