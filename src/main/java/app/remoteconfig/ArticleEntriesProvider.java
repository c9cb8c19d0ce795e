/*
 * Builds ArticleSelectorConfig objects from the "article" lists of two sources: the remote config
 * in config.lazyConfig, which may be null, and the config.resources map. invoke joins both lists
 * with remote entries first. It wraps each entry map in an ArticleSelectorConfig, together with a
 * ChannelSelectorConfigRef bound to the same RemoteConfig, so the selector can look up channel
 * selectors through findSelector.
 */
package app.remoteconfig;

import app.json.JsonMapKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArticleEntriesProvider extends Lambda<List<ArticleSelectorConfig>> implements Function0<List<ArticleSelectorConfig>> {

    public final RemoteConfig config;

    public ArticleEntriesProvider(RemoteConfig config) {
        super(0);
        this.config = config;
    }

    @Override
    public List<ArticleSelectorConfig> invoke() {
        Map value = (Map) this.config.lazyConfig.getValue();
        List configEntries;
        if (value == null) {
            configEntries = null;
        } else {
            configEntries = JsonMapKt.getJsonAt$default(value, "article", false, 2).getAs(List.class, true);
        }
        List resourceEntries = JsonMapKt.getJsonAt$default(this.config.resources, "article", false, 2).getAs(List.class, true);
        // A missing list counts as empty. For example, two remote entries and one resource entry
        // give three configs, with the remote ones first.
        List entries = new ArrayList(configEntries == null ? Collections.emptyList() : configEntries);
        entries.addAll(resourceEntries == null ? Collections.emptyList() : resourceEntries);
        List<ArticleSelectorConfig> selectorConfigs = new ArrayList<>(entries.size());
        for (Map map : (List<Map>) entries) {
            selectorConfigs.add(new ArticleSelectorConfig(new ChannelSelectorConfigRef(this.config), map));
        }
        return selectorConfigs;
    }
}
