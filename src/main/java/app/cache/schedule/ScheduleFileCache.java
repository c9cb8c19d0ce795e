/*
 * Reads the cached schedule JSON text from one file as UTF-8.
 */
package app.cache.schedule;

import android.util.Log;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ScheduleFileCache {

    public final File file;

    public ScheduleFileCache(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
    }

    public final String load() {

        try {
            // A missing file and a failed read both give null, with the failure also logged, so
            // callers cannot tell the two cases apart.
            return file.exists() ? FilesKt.readText(this.file, Charsets.UTF_8) : null;
        } catch (Throwable error) {
            Log.w("ScheduleCache", "Failed to load cached schedule", error);
            return null;
        }

    }
}
