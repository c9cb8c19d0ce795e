/*
 * Value object recording the remote config checksum, the condition results checksum and the
 * language of a refresh. Equality, hash code and text form cover all three fields, so two results
 * are equal exactly when all three fields are.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class FullRefreshResult {

  public final String remoteConfigChecksum;

  public final String conditionResultsChecksum;

  public final String language;

  public FullRefreshResult(String remoteConfigChecksum, String conditionResultsChecksum, String language) {
    // Only language is required; either checksum may be null, and equals treats two nulls as
    // equal.
    Intrinsics.checkNotNullParameter(language, "language");

    this.remoteConfigChecksum = remoteConfigChecksum;
    this.conditionResultsChecksum = conditionResultsChecksum;
    this.language = language;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof FullRefreshResult)) return false;

    FullRefreshResult that = (FullRefreshResult) other;
    if (!Intrinsics.areEqual(remoteConfigChecksum, that.remoteConfigChecksum)) return false;
    if (!Intrinsics.areEqual(conditionResultsChecksum, that.conditionResultsChecksum)) return false;
    if (!Intrinsics.areEqual(language, that.language)) return false;

    return true;
  }


  public int hashCode() {
    // Combines the fields as 31*(31*h1 + h2) + h3, with a null checksum counting as 0; e.g. both
    // checksums null gives language.hashCode().
    int result = remoteConfigChecksum == null ? 0 : remoteConfigChecksum.hashCode();
    result = 31 * result + (conditionResultsChecksum == null ? 0 : conditionResultsChecksum.hashCode());
    result = 31 * result + language.hashCode();
    return result;
  }

  public String toString() {
    return "FullRefreshResult(remoteConfigChecksum=" + remoteConfigChecksum + ", conditionResultsChecksum=" + conditionResultsChecksum + ", language=" + language + ')';
  }
}
