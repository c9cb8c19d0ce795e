/*
 * Keeps the push messaging token in secure preferences under a single key. Reads return null when
 * no token is stored. Writes are skipped when the new token equals the stored one.
 */
package app.fcm;

import c.a.a.c.preferences.SecurePreferences;

import kotlin.jvm.internal.Intrinsics;

public final class FcmTokenStore {
    public final SecurePreferences preferencesStore;
    /**
     * The preferences key for both reads and writes.
     */
    public final String tokenKey = "fcmToken";

    public FcmTokenStore(SecurePreferences preferencesStore) {
        Intrinsics.checkNotNullParameter(preferencesStore, "preferencesStore");
        this.preferencesStore = preferencesStore;
    }

    public final String getToken() {
        return this.preferencesStore.getString(this.tokenKey, null);
    }

    public final void setToken(String token) {
        // Mask 2 marks the boolean as defaulted, so this is the same as passing false.
        setToken$default(this, token, false, 2);
    }

    /**
     * Only bit 2 of the mask is read; when set, the boolean falls back to false.
     */
    public static void setToken$default(FcmTokenStore fcmTokenStore, String token, boolean flag, int mask) {
        if ((mask & 2) != 0) {
            flag = false;
        }
        Intrinsics.checkNotNullParameter(token, "_token");
        // Comparing with the stored value first means an unchanged token causes no preferences
        // write.
        if (!Intrinsics.areEqual(token, fcmTokenStore.getToken())) {
            fcmTokenStore.preferencesStore.edit().putString(fcmTokenStore.tokenKey, token).apply();
        }
    }
}
