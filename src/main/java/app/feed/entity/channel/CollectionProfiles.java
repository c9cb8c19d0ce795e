/*
 * Pairs a numeric collection id with a string profile id as an immutable link, comparing and
 * hashing by both fields.
 */
package app.feed.entity.channel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Links a profile to a collection.
 */
public final class CollectionProfiles {

  public final long collectionId;

  public final String profileId;

  public CollectionProfiles(long collectionId, String profileId) {
    // A null profile id is rejected here, which lets hashCode call profileId.hashCode() without a
    // null check.
    Intrinsics.checkNotNullParameter(profileId, "profileId");
    this.collectionId = collectionId;
    this.profileId = profileId;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CollectionProfiles)) return false;
    final CollectionProfiles o = (CollectionProfiles) other;

    if (this.collectionId != o.collectionId) return false;

    if (!Intrinsics.areEqual(this.profileId, o.profileId)) return false;

    return true;
  }

  @Override
  public String toString() {
    return "CollectionProfiles(collectionId=" + this.collectionId + ", profileId=" + this.profileId + ')';
  }

  @Override
  public int hashCode() {
    // For example collectionId 1 gives Long.hashCode 1, so the result is 31 plus the profile id's
    // hash.
    return Long.hashCode(this.collectionId) * 31 + this.profileId.hashCode();
  }
}
