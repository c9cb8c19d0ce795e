/*
 * Wraps the AppUtils JSON map parser and serializer so that a null string or map yields null
 * instead of reaching AppUtils.
 */
package app.data.converter;

import app.ui.AppUtils;

import java.util.Map;

public final class MapJsonConverterKt {

    public static final Map<String, Object> fromJson(String json) {
        return json == null ? null : AppUtils.parseJsonMap(json);
    }

    public static final String toJson(Map<String, ? extends Object> map) {
        return map == null ? null : AppUtils.toJsonMap(map);
    }
}
