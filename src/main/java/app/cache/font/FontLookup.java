/*
 * Reads fonts by name from the shared FontCache that FontDirectoryLoader fills.
 */
package app.cache.font;

import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

public final class FontLookup {
    public final FontCache cache;

    public FontLookup(FontCache cache) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        this.cache = cache;
    }

    public final Typeface getTypeface(String fontName) {
        Intrinsics.checkNotNullParameter(fontName, "fontName");
        // Returns null for a name that is not loaded, including while a reload has the map
        // cleared.
        return (Typeface) this.cache.fonts.get(fontName);
    }
}
