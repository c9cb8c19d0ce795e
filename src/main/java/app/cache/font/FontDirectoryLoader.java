/*
 * Fills the shared FontCache from the fonts directory, keyed by each file's name without its
 * extension. loadFonts clears the map, tries to load every file as a Typeface, skips the ones that
 * fail, gathers name and typeface pairs, and then puts them all into the map. The map is cleared
 * first, so a FontLookup call made during a load can miss names that are being reloaded.
 */
package app.cache.font;

import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FontDirectoryLoader {
    public final FontCache cache;
    public final File fontsDir;

    public FontDirectoryLoader(FontCache cache, File fontsDir) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(fontsDir, "fontsDir");
        this.cache = cache;
        this.fontsDir = fontsDir;
    }

    public final void loadFonts() {
        this.cache.fonts.clear();
        // listFiles returns null when fontsDir is not a readable directory, and the cache is then
        // left empty.
        File[] fontFiles = this.fontsDir.listFiles();
        if (fontFiles != null) {
            Collection destination = new ArrayList();
            for (File fontFile : fontFiles) {

                Typeface typeface;
                Pair pair;

                try {
                    Typeface loadedTypeface = Typeface.createFromFile(fontFile);

                    // A result equal to the default typeface counts as a failed load
                    if (Intrinsics.areEqual(loadedTypeface, Typeface.DEFAULT)) {
                        loadedTypeface = null;
                    }

                    typeface = loadedTypeface;
                } catch (Throwable error) {
                    Log.w("Intrinsics", "Error caught", error);
                    typeface = null;
                }

                if (typeface != null) {
                    // File name without its last extension
                    String name = fontFile.getName();
                    // Only the last dot counts: "a.b.ttf" gives "a.b", a name with no dot is kept
                    // whole, and ".ttf" gives an empty key.
                    int dotIndex = StringsKt.lastIndexOf(name, ".", StringsKt.getLastIndex(name), false);
                    if (dotIndex != -1) {
                        name = name.substring(0, dotIndex);
                    }
                    pair = new Pair(name, typeface);
                } else {
                    pair = null;
                }

                if (pair != null) {
                    destination.add(pair);
                }
            }

            Iterator iterator = destination.iterator();

            while (iterator.hasNext()) {
                Pair entry = (Pair) iterator.next();
                String key = (String) entry.component1();
                Typeface value = (Typeface) entry.component2();

                // Two files with the same base name, such as "X.ttf" and "X.otf", share one key,
                // and whichever is listed later overwrites the earlier.
                cache.fonts.put(key, value);
            }
        }

    }
}
