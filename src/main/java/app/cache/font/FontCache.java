package app.cache.font;

import android.graphics.Typeface;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared store of loaded fonts; the loader (on the IO dispatcher) and lookups (on the main thread)
 * both use it.
 */
public final class FontCache {
    /**
     * Keys are font file names without their last extension.
     */
    public final Map<String, Typeface> fonts = Collections.synchronizedMap(new LinkedHashMap<>());
}
