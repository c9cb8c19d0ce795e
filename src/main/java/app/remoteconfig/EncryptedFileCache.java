/*
 * Stores one string in a file encrypted with AndroidX Security's EncryptedFile, using an
 * AES-256-GCM master key from the Android keystore. The constructor gets or creates the master key
 * alias at once, but the EncryptedFile is built lazily on the first getEncryptedFile call.
 * readCache returns the whole text, or null when the file is absent or unreadable, and deletes an
 * unreadable file. writeCache deletes any existing file before writing the new content.
 */
package app.remoteconfig;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKeys;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import kotlin.Lazy;
import kotlin.LazyKt;

public class EncryptedFileCache {

    public final Context appContext;

    public final Lazy<EncryptedFile> encryptedFile;

    public final File file;

    public final String masterKeyAlias;

    public final KeyGenParameterSpec keyGenParameterSpec;

    public EncryptedFileCache(Context appContext, File file) throws GeneralSecurityException, IOException {
        this.appContext = appContext;
        this.file = file;
        this.keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC;
        // Creating the key alias here means construction itself can throw GeneralSecurityException
        // or IOException before any file is touched.
        this.masterKeyAlias = MasterKeys.getOrCreate(this.keyGenParameterSpec);
        // The encrypted file is only set up on first access
        this.encryptedFile = LazyKt.lazy(() -> {
            try {
                return new EncryptedFile.Builder(this.file, this.appContext, this.masterKeyAlias,
                        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB).build();
            } catch (GeneralSecurityException | IOException e) {
                // Wrapping the checked errors as IllegalStateException lets them leave the lazy
                // initializer. readCache and writeCache then catch them as a Throwable.
                throw new IllegalStateException(e);
            }
        });
    }

    public final EncryptedFile getEncryptedFile() {
        return this.encryptedFile.getValue();
    }

    public final String readCache() {
        try {
            if (!this.fileExists()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            FileInputStream inputStream = this.getEncryptedFile().openFileInput();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8192)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    // Each line gets the platform line separator appended. Stored text "a\nb"
                    // therefore reads back as "a", separator, "b", separator: line endings are
                    // normalized and a trailing separator is always added.
                    builder.append(System.lineSeparator());
                }
            }
            return builder.toString();
        } catch (Throwable e) {
            Log.e("EncryptedFileCache", "Failed to load cached file", e);
            // A cache that cannot be read is dropped
            if (this.fileExists()) {
                this.file.delete();
            }
            return null;
        }
    }

    public final boolean fileExists() {
        return this.file.exists();
    }

    public final void writeCache(String fileContent) {
        try {
            // EncryptedFile's openFileOutput will not open over an existing file, so any old file
            // is removed first.
            if (this.file.exists()) {
                this.file.delete();
            }
            FileOutputStream outputStream = this.getEncryptedFile().openFileOutput();
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8), 8192)) {
                writer.write(fileContent);
            }
        } catch (Throwable e) {
            // Failures are only logged, and callers get no signal that the write did not happen.
            Log.e("EncryptedFileCache", "Failed to write cache to file", e);
        }
    }
}
