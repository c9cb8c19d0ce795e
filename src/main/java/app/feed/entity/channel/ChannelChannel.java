/*
 * Records an immutable link from a parent channel to a child channel, each given by an id and a
 * category, with equality and hashing over all four fields. The masked constructor can substitute
 * the fixed category "platform_channel" on either side, while the plain constructor stores the
 * arguments as given; both reject a null category.
 */
package app.feed.entity.channel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Links a child channel to its parent channel.
 */
public final class ChannelChannel {

 public final long parentId;

 public final String parentChannelCategory;

 public final long childId;

 public final String childChannelCategory;

 /**
  * Uses "platform_channel" for each category whose bit is set in {@code mask};
  * otherwise the matching category argument is used.
  */
 public ChannelChannel(long parentId, String parentChannelCategory, long childId, String childChannelCategory, int mask) {
  String childCategory = childChannelCategory;
  String parentCategory;
  // Only bits 2 and 8 are read; bit 2 replaces the parent category and bit 8 the child category,
  // so mask 10 sets both to "platform_channel" and mask 5 changes neither.
  if ((mask & 2) != 0) {
   parentCategory = "platform_channel";
  } else {
   parentCategory = parentChannelCategory;
  }
  if ((mask & 8) != 0) {
   childCategory = "platform_channel";
  }
  // Checked after substitution, so a null category argument is accepted when its bit is set,
  // because it is never stored.
  Intrinsics.checkNotNullParameter(parentCategory, "parentChannelCategory");
  Intrinsics.checkNotNullParameter(childCategory, "childChannelCategory");
  this.parentId = parentId;
  this.parentChannelCategory = parentCategory;
  this.childId = childId;
  this.childChannelCategory = childCategory;
 }

 public ChannelChannel(long parentId, String parentChannelCategory, long childId, String childChannelCategory) {
  Intrinsics.checkNotNullParameter(parentChannelCategory, "parentChannelCategory");
  Intrinsics.checkNotNullParameter(childChannelCategory, "childChannelCategory");
  this.parentId = parentId;
  this.parentChannelCategory = parentChannelCategory;
  this.childId = childId;
  this.childChannelCategory = childChannelCategory;
 }

 @Override
 public boolean equals(Object other) {
  if (this == other) return true;
  if (!(other instanceof ChannelChannel)) return false;
  final ChannelChannel o = (ChannelChannel) other;
  if (this.parentId != o.parentId) return false;
  if (!Intrinsics.areEqual(this.parentChannelCategory, o.parentChannelCategory)) return false;

  if (this.childId != o.childId) return false;
  if (!Intrinsics.areEqual(this.childChannelCategory, o.childChannelCategory)) return false;

  return true;
 }

 @Override
 public String toString() {
   return "ChannelChannel(parentId=" + this.parentId + ", parentChannelCategory=" + this.parentChannelCategory + ", childId=" + this.childId + ", childChannelCategory=" + this.childChannelCategory + ')';
 }

 @Override
 public int hashCode() {
   // Combines the fields in declaration order with factor 31, using the same fields that equals
   // compares so equal links hash alike.
   return ((Long.hashCode(this.parentId) * 31 + this.parentChannelCategory.hashCode()) * 31 + Long.hashCode(this.childId)) * 31 + this.childChannelCategory.hashCode();
 }
}
