/*
 * Builds ChannelSelectorConfig objects from the "channel" list of the remote config in
 * config.lazyConfig, which may be null, followed by the "channel" list of config.resources. A
 * source that yields no list adds nothing, so with no remote config only the resource entries
 * remain. Each entry is cast to a Map and becomes one ChannelSelectorConfig, keeping the combined
 * order.
 */
package app.remoteconfig;

import app.json.JsonMapKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChannelEntriesProvider extends Lambda<List<ChannelSelectorConfig>> implements Function0<List<ChannelSelectorConfig>> {

    public final RemoteConfig config;

    public ChannelEntriesProvider(RemoteConfig config) {
        super(0);
        this.config = config;
    }

    @Override
    public List<ChannelSelectorConfig> invoke() {
        Map value = (Map) this.config.lazyConfig.getValue();
        List configEntries;
        if (value == null) {
            configEntries = null;
        } else {
            configEntries = JsonMapKt.getJsonAt$default(value, "channel", false, 2).getAs(List.class, true);
        }
        List resourceEntries = JsonMapKt.getJsonAt$default(this.config.resources, "channel", false, 2).getAs(List.class, true);
        List entries = new ArrayList(configEntries == null ? Collections.emptyList() : configEntries);
        entries.addAll(resourceEntries == null ? Collections.emptyList() : resourceEntries);
        // Sized to the combined count, since each entry produces exactly one config.
        List<ChannelSelectorConfig> selectorConfigs = new ArrayList<>(entries.size());
        for (Map map : (List<Map>) entries) {
            selectorConfigs.add(new ChannelSelectorConfig(map));
        }
        return selectorConfigs;
    }
}
