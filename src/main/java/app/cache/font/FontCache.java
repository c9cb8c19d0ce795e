package app.cache.font;

import android.graphics.Typeface;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared store of loaded fonts; both the loader and lookup use it.
 */
public final class FontCache {
    /**
     * Keys are font file names without their last extension.
     */
    public final Map<String, Typeface> fonts = new LinkedHashMap<>();
}
