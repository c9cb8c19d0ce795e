/*
 * Turns the lazily loaded themes map of a RemoteConfig into a map from theme key to Theme, then
 * returns a nested copy made by JsonMapKt.copyNested. Each entry's value is cast to a Map of theme
 * JSON and passed, with its key, to the Theme constructor. When lazyThemes yields null, an empty
 * map is copied instead, so copyNested is never given null.
 */
package app.remoteconfig;

import app.json.JsonMapKt;
import app.ui.style.Theme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigMapProvider extends Lambda<Object> implements Function0<Object> {

    public final RemoteConfig config;

    public ConfigMapProvider(RemoteConfig config) {
        super(0);
        this.config = config;
    }

    @Override
    public Object invoke() {
        Map value = (Map) this.config.lazyThemes.getValue();
        Map themes;
        if (value == null) {
            themes = null;
        } else {
            ArrayList<Pair> pairs = new ArrayList<>(value.size());
            for (Map.Entry entry : (Set<Map.Entry>) value.entrySet()) {
                String key = (String) entry.getKey();
                Map themeJson = (Map) entry.getValue();
                Theme theme = new Theme(key, themeJson);
                pairs.add(new Pair(key, theme));
            }
            // MapsKt.toMap keeps the last pair for a repeated key, but keys taken from one map's
            // entry set are already distinct.
            themes = MapsKt.toMap(pairs);
        }
        return JsonMapKt.copyNested(themes == null ? Collections.emptyMap() : themes);
    }
}
