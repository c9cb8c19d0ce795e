/*
 * Holds one immutable tag value for an article in a channel, identified by the article id, channel
 * id and channel category, and compares by all four fields. The constructor rejects a null tag or
 * category, so hashCode can call hashCode on both without null checks. The static copy method
 * builds a new instance field by field, choosing each one from the source or from its own
 * arguments according to a bit mask.
 */
package app.article2;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * A tag of an article within a channel.
 */
public final class Tag {

 /**
  * Value of the tag.
  */
 public final String tag;

 /**
  * The id of article.
  */
 public final long articleId;

 /**
  * The id of channel.
  */
 public final long channelId;

 public final String channelCategory;

 public Tag(
  String tag,
  long articleId,
  long channelId,
  String channelCategory
 ) {
  Intrinsics.checkNotNullParameter(tag, "tag");
  Intrinsics.checkNotNullParameter(channelCategory, "channelCategory");
  this.tag = tag;
  this.articleId = articleId;
  this.channelId = channelId;
  this.channelCategory = channelCategory;
 }

 /**
  * Copies {@code source}. Each field whose bit is set in {@code mask} is taken from {@code source},
  * the others from the arguments.
  */
 public static Tag copy(
  Tag source,
  String tag,
  long articleId,
  long channelId,
  String channelCategory,
  int mask)
 {
  String tag2;
  long articleId2;
  long channelId2;
  String channelCategory2;
  // Bit 1 selects tag, 2 articleId, 4 channelId and 8 channelCategory; for example mask 6 keeps
  // the source's two ids and takes tag and category from the arguments.
  if ((mask & 1) != 0) {
   tag2 = source.tag;
  } else {
   tag2 = tag;
  }
  if ((mask & 2) != 0) {
   articleId2 = source.articleId;
  } else {
   articleId2 = articleId;
  }
  if ((mask & 4) != 0) {
   channelId2 = source.channelId;
  } else {
   channelId2 = channelId;
  }
  if ((mask & 8) != 0) {
   channelCategory2 = source.channelCategory;
  } else {
   channelCategory2 = channelCategory;
  }

  // Runs after the fields are read, so with mask 0 a null source is still rejected here even
  // though no field of it was used.
  Objects.requireNonNull(source);
  Intrinsics.checkNotNullParameter(tag2, "tag");
  Intrinsics.checkNotNullParameter(channelCategory2, "channelCategory");
  return new Tag(tag2, articleId2, channelId2, channelCategory2);
 }

 @Override
 public final boolean equals(Object o) {
  if (this == o) {
   return true;
  }
  if (!(o instanceof Tag)) {
   return false;
  }
  Tag tag = (Tag) o;
  if (!Intrinsics.areEqual(this.tag, tag.tag)) {
   return false;
  }
  if (this.articleId != tag.articleId) {
   return false;
  }
  if (this.channelId != tag.channelId) {
   return false;
  }
  if (!Intrinsics.areEqual(this.channelCategory, tag.channelCategory)) {
   return false;
  }
  return true;
 }

 @Override
 public final int hashCode() {
  return (((((this.tag.hashCode() * 31)
  + Long.hashCode(this.articleId)) * 31)
  + Long.hashCode(this.channelId)) * 31)
  + this.channelCategory.hashCode();
 }

 @Override
 public final String toString() {
  return
  new StringBuilder().append("Tag(tag=").append(this.tag).append(", articleId=").append(this.articleId).append(", channelId=").append(this.channelId).append(", channelCategory=").append(this.channelCategory).append(')').toString();
 }
}
