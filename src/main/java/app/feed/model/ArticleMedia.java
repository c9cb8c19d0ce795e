/*
 * Pairs an article id with a media string as an immutable value, equal to another only when both
 * id and media match. The media string must be non-null, which hashCode relies on when it calls
 * media.hashCode().
 */
package app.feed.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * The id of an article together with its media.
 */
public final class ArticleMedia {

 public final long id;

 public final String media;

 public ArticleMedia(
  long id,
  String media
 ) {
  Intrinsics.checkNotNullParameter(media, "media");
  this.id = id;
  this.media = media;
 }

 @Override
 public final boolean equals(Object o) {
  if (this == o) {
   return true;
  }
  if (!(o instanceof ArticleMedia)) {
   return false;
  }
  ArticleMedia articleMedia = (ArticleMedia) o;
  if (this.id != articleMedia.id) {
   return false;
  }
  if (!Intrinsics.areEqual(this.media, articleMedia.media)) {
   return false;
  }
  return true;
 }

 @Override
 public final int hashCode() {
  // For id 2 this is 2 * 31 = 62 plus the media hash.
  return (Long.hashCode(this.id)
  * 31) + this.media.hashCode();
 }

 @Override
 public final String toString() {
  return new StringBuilder().append("ArticleMedia(id=").append(this.id).append(", media=").append(this.media).append(')').toString();
 }
}
