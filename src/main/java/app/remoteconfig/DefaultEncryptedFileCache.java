/*
 * Concrete EncryptedFileCache that adds nothing. It passes the context and file straight to the
 * parent constructor, whose security and IO exceptions it rethrows.
 */
package app.remoteconfig;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

public final class DefaultEncryptedFileCache extends EncryptedFileCache {
    public DefaultEncryptedFileCache(Context appContext, File file) throws GeneralSecurityException, IOException {
        super(appContext, file);
    }
}
