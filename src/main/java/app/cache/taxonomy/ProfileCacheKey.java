/*
 * Holds a prefix and a profile field name as a fixed pair; the constructor throws on null for
 * either.
 */
package app.cache.taxonomy;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileCacheKey {
    public final String prefix;
    public final String profileField;

    public ProfileCacheKey(String prefix, String profileField) {
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        Intrinsics.checkNotNullParameter(profileField, "profileField");
        this.prefix = prefix;
        this.profileField = profileField;
    }
}
