/*
 * Immutable value holding an option's tag, display label and the preference field it belongs to.
 * equals compares all three fields and hashCode combines the same three, so equal options hash
 * equally and work as map keys or set members. The constructor rejects null for every field, which
 * lets hashCode call hashCode on each field without null checks.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

// Used to configure page options with the PreferenceConfig
public final class PreferenceOption {

  public final String tag;
  public final String label;
  public final String preferenceField;

  /** The preference the option is stored under. */
  public String getPreference() {
    return this.preferenceField;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof PreferenceOption)) {
      return false;
    } else {
      PreferenceOption other = (PreferenceOption)o;
      if (!Intrinsics.areEqual(this.tag, other.tag)) {
        return false;
      } else if (!Intrinsics.areEqual(this.label, other.label)) {
        return false;
      } else if (!Intrinsics.areEqual(this.preferenceField, other.preferenceField)) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    // Example: tag "a", label "b" and preferenceField "c" hash to 97, 98 and 99, giving (97*31 +
    // 98)*31 + 99 = 96354. Long strings make the int arithmetic overflow and wrap.
    int tagHash = this.tag.hashCode() * 31;
    int labelHash = (tagHash + this.label.hashCode()) * 31;
    return this.preferenceField.hashCode() + labelHash;
  }

  @Override
  public String toString() {
    return "PreferenceOption(tag=" + this.tag + ", label=" + this.label + ", preferenceField=" + this.preferenceField + ')';
  }

  public PreferenceOption(String tag, String label, String preferenceField) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(label, "label");
    Intrinsics.checkNotNullParameter(preferenceField, "preferenceField");
    this.tag = tag;
    this.label = label;
    this.preferenceField = preferenceField;
  }
}
