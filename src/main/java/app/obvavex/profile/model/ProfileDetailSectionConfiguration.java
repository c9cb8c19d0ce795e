/*
 * Immutable value for one detail section: an optional title and intro plus the list of field
 * items, with equality, hashing and toString over all three.
 */
package app.obvavex.profile.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileDetailSectionConfiguration {
    public final List<ProfileFieldItemConfiguration> fields;
    public final String intro;
    public final String title;

    /**
     * Masked constructor: bit 1 of i discards str and leaves the title null, while intro is null
     * in every case and str2 is ignored. For example, i = 2 keeps "Work" as the title, and i = 3
     * gives an untitled section.
     */
    public ProfileDetailSectionConfiguration(String str, String str2, List list, int i) {
        Intrinsics.checkNotNullParameter(list, "fields");
        String str3 = (i & 1) != 0 ? null : str;
        this.title = str3;
        this.intro = null;
        this.fields = list;
    }

    public ProfileDetailSectionConfiguration(String title, String intro, List<ProfileFieldItemConfiguration> fields) {
        // fields must be non-null; title and intro may each be null.
        Intrinsics.checkNotNullParameter(fields, "fields");
        this.title = title;
        this.intro = intro;
        this.fields = fields;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileDetailSectionConfiguration)) {
            return false;
        }
        ProfileDetailSectionConfiguration profileDetailSectionConfiguration = (ProfileDetailSectionConfiguration) obj;
        if (!Intrinsics.areEqual(this.title, profileDetailSectionConfiguration.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.intro, profileDetailSectionConfiguration.intro)) {
            return false;
        }
        // List equality, so two sections match only if their field items are equal element by
        // element in the same order.
        if (!Intrinsics.areEqual(this.fields, profileDetailSectionConfiguration.fields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.title;
        // Computed as (titleHash * 31 + introHash) * 31 + fieldsHash, with null strings counting
        // as 0, which keeps it consistent with equals.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.intro;
        return this.fields.hashCode() + ((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ProfileDetailSectionConfiguration(title=");
        sb.append((Object) this.title);
        sb.append(", intro=");
        sb.append((Object) this.intro);
        sb.append(", fields=");
        sb.append(this.fields);
        sb.append(')');
        return sb.toString();
    }
}
