package app.cache.taxonomy;

import android.util.Log;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class TaxonomyFileCache {
    public final File file;

    public TaxonomyFileCache(File file2) {
        Intrinsics.checkNotNullParameter(file2, "file");
        this.file = file2;
    }

    /**
     * Returns null when the file is absent or reading throws. Any throwable is logged here and
     * never rethrown.
     */
    public final String readCache() {
        try {
            if (this.file.exists()) {
                return z.t.c_2.a(this.file, null, 1);
            }
            return null;
        } catch (Throwable th) {
            Log.w("Config", "Failed to load cached taxonomy", th);
            return null;
        }
    }
}
