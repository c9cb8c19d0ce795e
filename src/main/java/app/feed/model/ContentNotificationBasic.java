/*
 * Holds the basic fields of a notification: id, type, creation date and optional channel and
 * article ids. Type and date are required and rejected when null, while the two ids may be null,
 * and equals and hashCode treat a null id as a value of its own.
 */
package app.feed.model;

import app.author.NotificationType;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Basic fields of a content notification.
 */
public final class ContentNotificationBasic {

  public final long id;

  public final NotificationType type;

  public final Date createdDate;

  public final Long channelId;

  public final Long articleId;

  public ContentNotificationBasic(long id, NotificationType type, Date createdDate, Long channelId, Long articleId) {
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(createdDate, "cdate");
    this.id = id;
    this.type = type;
    this.createdDate = createdDate;
    this.channelId = channelId;
    this.articleId = articleId;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ContentNotificationBasic)) return false;
    final ContentNotificationBasic o = (ContentNotificationBasic) other;

    if (this.id != o.id) return false;
    // The type is compared by reference; the date and the two boxed ids go through null-safe
    // areEqual, so two null channel ids count as equal.
    if (this.type != o.type) return false;
    if (!Intrinsics.areEqual(this.createdDate, o.createdDate)) return false;
    if (!Intrinsics.areEqual(this.channelId, o.channelId)) return false;
    if (!Intrinsics.areEqual(this.articleId, o.articleId)) return false;

    return true;
  }

  @Override
  public String toString() {
    return "ContentNotificationBasic(id=" + this.id + ", type=" + this.type + ", cdate=" + this.createdDate + ", channelId=" + this.channelId + ", articleId=" + this.articleId + ')';
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(this.id) * 31;
    result = (this.type.hashCode() + result) * 31;
    result = (this.createdDate.hashCode() + result) * 31;
    Long channelId = this.channelId;
    // A null id adds 0; for example with channelId and articleId both null, the last two steps
    // only multiply the running result by 31.
    result = (result + (channelId == null ? 0 : channelId.hashCode())) * 31;
    Long articleId = this.articleId;
    return result + (articleId != null ? articleId.hashCode() : 0);
  }
}
