/*
 * Like settings for an article, read from the LIKE feature configuration, whose mode string
 * selects a LayoutStyle. getLayoutStyle simply delegates to getMode, which maps the string to a
 * style by its code. It uses CLASSIC whenever the configuration, the key or a matching code is
 * missing.
 */
package app.article.config;

import app.article.context.ArticleContext;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.remoteconfig.FeatureType;
import app.remoteconfig.RemoteConfig;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class LikeSettings extends ArticleSettings {

    public LikeSettings(RemoteConfig remoteConfig, ArticleContext context) {
        super(remoteConfig, context, FeatureType.LIKE);
    }

    /** {@link #getMode()} under the name the article cells read. */
    public final LayoutStyle getLayoutStyle() {
        return getMode();
    }

    public final LayoutStyle getMode() {
        LayoutStyle mode = null;
        LayoutStyle result = LayoutStyle.CLASSIC;
        Map<String, Object> configMap = onLoad();
        JsonValue jsonValue = null;
        if (configMap == null) {
            jsonValue = null;
        } else {
            jsonValue = JsonMapKt.getJsonAt(configMap, "mode", false, 2);
        }
        // A null here skips the lookup, and the method ends in CLASSIC.
        String stringMode = jsonValue == null ? null : jsonValue.cast(String.class, false);
        if (stringMode != null) {
            // Look the style up by its code, falling back to the classic one
            LayoutStyle[] values = LayoutStyle.values();
            int count = values.length;
            int index = 0;
            LayoutStyle style;
            // Linear scan in declaration order; the first style whose code equals the string wins,
            // compared with null-safe equality.
            while (true) {
                if (index < count) {
                    LayoutStyle candidate = values[index];
                    if (Intrinsics.areEqual(candidate.code, stringMode)) {
                        style = candidate;
                        break;
                    }
                    index++;
                } else {
                    style = null;
                    break;
                }
            }
            // A string that matches no style's code, for example a misspelling, also yields
            // CLASSIC.
            if (style == null) {
                style = result;
            }
            mode = style;
        }
        return mode != null ? mode : result;
    }
}
