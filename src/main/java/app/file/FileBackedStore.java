package app.file;

import android.content.Context;

import app.remoteconfig.EncryptedFileCache;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds nothing to EncryptedFileCache beyond non-null checks on the context and file.
 */
public final class FileBackedStore extends EncryptedFileCache {
    public FileBackedStore(Context appContext, File file) {
        super(appContext, file);
        Intrinsics.e(appContext, "appContext");
        Intrinsics.e(file, "file");
    }
}
