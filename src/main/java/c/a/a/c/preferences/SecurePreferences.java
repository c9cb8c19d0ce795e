package c.a.a.c.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * SharedPreferences whose keys and values are encrypted with a Keystore master key. They hold the
 * auth token, the push token, the cached user profile and the database key "db_key".
 */
public final class SecurePreferences {

    private static final String FILE_NAME = "secure_preferences";

    public final SharedPreferences sharedPreferences;

    public SecurePreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Keystore failures propagate, so no SecurePreferences exists without encryption.
     */
    public static SecurePreferences create(Context context) throws GeneralSecurityException, IOException {
        String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        return new SecurePreferences(EncryptedSharedPreferences.create(
                FILE_NAME,
                masterKeyAlias,
                context.getApplicationContext(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM));
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return sharedPreferences.edit();
    }
}
