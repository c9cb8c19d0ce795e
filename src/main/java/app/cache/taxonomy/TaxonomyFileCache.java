/*
 * Reads a cached taxonomy from one file.
 */
package app.cache.taxonomy;

import android.util.Log;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class TaxonomyFileCache {
    public final File file;

    public TaxonomyFileCache(File file2) {
        Intrinsics.checkNotNullParameter(file2, "file");
        this.file = file2;
    }

    /**
     * Returns the whole file as UTF-8 text, or null when the file is absent or reading throws;
     * failures are logged as warnings and never rethrown.
     */
    public final String readCache() {
        try {
            if (this.file.exists()) {
                return FilesKt.readText(this.file, Charsets.UTF_8);
            }
            return null;
        } catch (Throwable th) {
            Log.w("Config", "Failed to load cached taxonomy", th);
            return null;
        }
    }
}
