/*
 * Reads the preferred media ratio from raw settings data.
 */
package app.article.config;

import app.json.JsonMapKt;
import app.ui.style.StyleKey;

import java.util.Map;

public final class MediaSettings extends RawSettings {

    public MediaSettings(Map<String, ? extends Object> rawData) {
        super(rawData);
    }

    public final float getPreferredMediaRatio() {
        StyleKey ratioKey = StyleKey.PREFERRED_MEDIA_RATIO;
        Float ratio = JsonMapKt.getJsonAt(rawData, "preferredMediaRatio", false, 2).asFloat();
        // Falls back to 0.5625 when the key is absent or asFloat returns null.
        return ratio == null ? 0.5625F : ratio.floatValue();
    }
}
