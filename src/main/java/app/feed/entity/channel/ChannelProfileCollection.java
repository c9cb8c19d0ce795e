/*
 * Records an immutable link from a channel, identified by id and category, to a profile collection
 * id. Equality, hashing and the text form all use the three fields in the same order, and the
 * constructor rejects a null category so hashCode can use it directly.
 */
package app.feed.entity.channel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Links a channel to a profile collection.
 */
public final class ChannelProfileCollection {

  public final long channelId;

  public final String channelCategory;

  public final long profileCollectionId;

  public ChannelProfileCollection(long channelId, String channelCategory, long profileCollectionId) {
    Intrinsics.checkNotNullParameter(channelCategory, "channelCategory");
    this.channelId = channelId;
    this.channelCategory = channelCategory;
    this.profileCollectionId = profileCollectionId;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ChannelProfileCollection)) return false;
    final ChannelProfileCollection o = (ChannelProfileCollection) other;

    if (this.channelId != o.channelId) return false;
    if (!Intrinsics.areEqual(this.channelCategory, o.channelCategory)) return false;

    if (this.profileCollectionId != o.profileCollectionId) return false;

    return true;
  }

  @Override
  public String toString() {
    return "ChannelProfileCollection(channelId=" + this.channelId + ", channelCategory=" + this.channelCategory + ", profileCollectionId=" + this.profileCollectionId + ')';
  }

  @Override
  public int hashCode() {
    // Folds the fields with factor 31: (channelId hash * 31 + category hash) * 31 +
    // profileCollectionId hash.
    return (Long.hashCode(this.channelId) * 31 + this.channelCategory.hashCode()) * 31 + Long.hashCode(this.profileCollectionId);
  }
}
