/*
 * Supplies the two lazily computed configuration maps behind each StyleBase, chosen by kind: 1
 * builds the component configuration, 0 combines the theme's values with it. Kind 1 must not read
 * the style's properties, since the theme resolution that kind 0 waits on reads the kind 1 map
 * first.
 */
package app.ui.style;

import app.json.JsonMapKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StyleSourceMaps extends Lambda<Object> implements Function0<Object> {

    public StyleSourceMaps(int i, Object obj) {
        super(0);
        this.kind = i;
        this.style = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Either map may be null; null is returned only when both are.
                List props = ArraysKt.filterNotNull(
                        new Map[]{((StyleBase) this.style).getThemeHolder().values, (Map) ((StyleBase) this.style).themeProperties.getValue()});
                if (props.isEmpty()) {
                    props = null;
                }
                if (props != null) {
                    return JsonMapKt.merge(props);
                }
                return null;
            }

            case 1: {
                List props = new ArrayList();
                // Always added, even when empty, so merge never gets an empty list.
                Map defaults = new LinkedHashMap();

                // Component default mappings, as key names
                Map<StyleKey, StyleKey> componentDefaults = ((StyleBase) style).getDefaultMappings();
                if (componentDefaults != null) {
                    for (Map.Entry<StyleKey, StyleKey> defaultEntry : componentDefaults.entrySet()) {
                        // Stored as key names so that resolveProperty follows them as references:
                        // mapping TITLE_TEXT_COLOR to TEXT_COLOR makes TITLE_TEXT_COLOR resolve to
                        // whatever TEXT_COLOR resolves to.
                        defaults.put(defaultEntry.getKey().key, defaultEntry.getValue().key);
                    }
                }
                props.add(defaults);

                // Fallback type configuration
                ComponentType fallbackType = ((StyleBase) style).getFallbackType();
                // NONE is treated like null and contributes nothing.
                if (fallbackType != null && fallbackType != ComponentType.NONE) {
                    Map<String, Object> fallbackConfig = ((StyleBase) style).getRemoteConfig().mergeConfig(((StyleBase) style).context,
                            fallbackType.styleName
                    );
                    if (fallbackConfig != null) {
                        props.add(fallbackConfig);
                    }
                }

                // Preferred position configuration

                if (((StyleBase) style).getPreferredPosition() != ComponentType.NONE) {
                    Map<String, Object> positionConfig = ((StyleBase) style).getRemoteConfig().mergeConfig(((StyleBase) style).context,
                            ((StyleBase) style).getPreferredPosition().styleName
                    );
                    if (positionConfig != null) {
                        props.add(positionConfig);
                    }
                }

                // Constructor Overrides
                Map<String, Object> inlineOverrides = ((StyleBase) style).overrides;
                if (inlineOverrides != null) {
                    props.add(inlineOverrides);
                }

                // Maps are merged in the order added: defaults, fallback type, preferred position,
                // constructor overrides.
                return JsonMapKt.merge(props);
            }
        }
        // Any other kind throws a NullPointerException.
        throw null;
    }

    public final int kind;
    public final Object style;
}
