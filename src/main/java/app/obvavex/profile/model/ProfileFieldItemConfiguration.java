/*
 * Describes one field row: which ProfileField or profile path it reads, the FieldType used to
 * render it and an optional renderer name. The working constructor takes a bit mask in which a set
 * bit replaces an argument with a default. Bit 1 clears profileField, bit 2 derives the type from
 * the field, bit 4 derives the path from its API name and bit 16 clears the renderer. equals and
 * hashCode cover the field, type, path, params and renderer.
 */
package app.obvavex.profile.model;

import java.util.Map;

import app.profiles.ProfileField;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileFieldItemConfiguration {
    /**
     * Set to true by every constructor and left out of equals, hashCode and toString.
     */
    public final boolean enabled;
    public final ProfileField profileField;
    public final String profilePath;
    /**
     * Always null, because the constructor ignores its map argument.
     */
    public final Map<String, Object> params;
    public final String renderer;
    public final FieldType tableItemType;

    public ProfileFieldItemConfiguration() {
        this(null, null, null, null, null, 31);
    }

    public ProfileFieldItemConfiguration(ProfileField profileField, FieldType fieldType, String str, Map map, String str2, int mask) {
        ProfileField profileField3 = (mask & 1) != 0 ? null : profileField;
        FieldType fieldType2 = fieldType;
        // The derived type depends on the ProfileField ordinal: 12, 14, 15 and 16 each get their
        // own type, and all others get TEXT_FIELD. A non-null profileField is required on this
        // path.
        if ((mask & 2) != 0) {
            Intrinsics.checkNotNull(profileField3);
            switch (profileField3.ordinal()) {
                case 12:
                    fieldType2 = FieldType.PROFILE_PICTURE;
                    break;
                case 14:
                    fieldType2 = FieldType.DATE;
                    break;
                case 15:
                    fieldType2 = FieldType.TEXT_AREA;
                    break;
                case 16:
                    fieldType2 = FieldType.SINGLE_SELECT;
                    break;
                default:
                    fieldType2 = FieldType.TEXT_FIELD;

            }
        }
        FieldType tableItemType = fieldType2;
        String str3 = str;
        // Bit 4 takes the path from the field's getApiName(); the section parser's mask 14 sets
        // both this bit and bit 2, deriving type and path together.
        if ((mask & 4) != 0) {
            Intrinsics.checkNotNull(profileField3);
            str3 = profileField3.getApiName();
        }
        str2 = (mask & 16) != 0 ? null : str2;

        // profilePath must end up non-null, whether given or derived, and a null tableItemType is
        // rejected as well.
        Intrinsics.checkNotNullParameter(tableItemType, "tableItemType");
        Intrinsics.checkNotNullParameter(str3, "profilePath");
        this.profileField = profileField3;
        this.tableItemType = tableItemType;
        this.profilePath = str3;
        this.params = null;
        this.renderer = str2;
        this.enabled = true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileFieldItemConfiguration)) {
            return false;
        }
        ProfileFieldItemConfiguration profileFieldItemConfiguration = (ProfileFieldItemConfiguration) obj;
        // Enum members are compared by identity, while path, params and renderer use null-aware
        // equality.
        if (this.profileField != profileFieldItemConfiguration.profileField) {
            return false;
        }
        if (this.tableItemType != profileFieldItemConfiguration.tableItemType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profilePath, profileFieldItemConfiguration.profilePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, profileFieldItemConfiguration.params)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.renderer, profileFieldItemConfiguration.renderer)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ProfileField profileField = this.profileField;
        // Fields are folded in the order field, type, path, params and renderer with multiplier
        // 31, and a null field, params or renderer counts as 0, matching equals.
        int hashCode = (this.tableItemType.hashCode() + ((profileField == null ? 0 : profileField.hashCode()) * 31)) * 31;
        String str = this.profilePath;
        int pathHash = (str.hashCode() + hashCode) * 31;
        Map<String, Object> map = this.params;
        int hashCode2 = (pathHash + (map == null ? 0 : map.hashCode())) * 31;
        String str2 = this.renderer;
        return hashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        ProfileField profileField = this.profileField;
        FieldType fieldType = this.tableItemType;
        String str = this.profilePath;
        Map<String, Object> map = this.params;
        String str2 = this.renderer;
        StringBuilder sb = new StringBuilder();
        sb.append("ProfileFieldItemConfiguration(profileField=");
        sb.append(profileField);
        sb.append(", tableItemType=");
        sb.append(fieldType);
        sb.append(", profilePath=");
        sb.append(str);
        sb.append(", params=");
        sb.append(map);
        sb.append(", renderer=");
        sb.append((Object) str2);
        sb.append(')');
        return sb.toString();
    }
}
