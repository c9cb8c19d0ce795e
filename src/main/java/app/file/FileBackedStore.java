/*
 * Encrypted file cache over one file, built from an app context. Its constructor can throw the
 * security and I/O exceptions that the superclass constructor raises.
 */
package app.file;

import android.content.Context;

import app.remoteconfig.EncryptedFileCache;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import kotlin.jvm.internal.Intrinsics;

public final class FileBackedStore extends EncryptedFileCache {
    public FileBackedStore(Context appContext, File file) throws GeneralSecurityException, IOException {
        super(appContext, file);
        // These null checks run only after the superclass has been built with both arguments.
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(file, "file");
    }
}
