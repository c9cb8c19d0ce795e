/*
 * Places a source in a channel, identified by channel id and category, with an int sort value. All
 * four fields take part in equality and hashing, so the same source at two sort positions gives
 * two unequal instances.
 */
package app.feed.entity.channel;

import kotlin.jvm.internal.Intrinsics;

/**
 * A source within a channel.
 */
public final class ChannelSource {

  public final long channelId;

  public final long sourceId;

  public final int sort;

  public final String channelCategory;

  public ChannelSource(long channelId, long sourceId, int sort, String channelCategory) {
    Intrinsics.checkNotNullParameter(channelCategory, "channelCategory");
    this.channelId = channelId;
    this.sourceId = sourceId;
    this.sort = sort;
    this.channelCategory = channelCategory;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ChannelSource)) return false;
    final ChannelSource o = (ChannelSource) other;

    if (this.channelId != o.channelId) return false;

    if (this.sourceId != o.sourceId) return false;

    if (this.sort != o.sort) return false;

    if (!Intrinsics.areEqual(this.channelCategory, o.channelCategory)) return false;

    return true;
  }

  @Override
  public String toString() {
    return "ChannelSource(channelId=" + this.channelId + ", sourceId=" + this.sourceId + ", sort=" + this.sort + ", channelCategory=" + this.channelCategory + ')';
  }

  @Override
  public int hashCode() {
    // The int sort value is added as is, since an int is its own hash; the repeated
    // multiplications by 31 may overflow and wrap, which does not matter for hashing.
    return ((Long.hashCode(this.channelId) * 31 + Long.hashCode(this.sourceId)) * 31 + this.sort) * 31 + this.channelCategory.hashCode();
  }
}
