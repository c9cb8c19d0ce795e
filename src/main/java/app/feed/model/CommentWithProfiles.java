/*
 * Holds a comment and the contact profiles attached to it in mutable fields that start unset.
 * getComment and getProfiles throw UninitializedPropertyAccessException until the matching setter
 * has been called, and the setters reject null.
 */
package app.feed.model;

import app.article2.Comment2;
import app.article2.ContactProfile;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * A model bundling {@link Comment2} and a list of {@link ContactProfile}s.
 */
public final class CommentWithProfiles {

  public List<ContactProfile> profiles;

  public final ContactProfile getProfile() {
    // Yields the first profile, or null when the list is empty; an unset list still makes
    // getProfiles throw.
    return CollectionsKt.firstOrNull(getProfiles());
  }

  public final List<ContactProfile> getProfiles() {
    List<ContactProfile> list = this.profiles;
    if (list != null) {
      return list;
    }
    Intrinsics.throwUninitializedPropertyAccessException("profiles");

    throw null;
  }

  public final void setProfiles(List<ContactProfile> list) {

    Intrinsics.checkNotNullParameter(list, "<set-?>");

    this.profiles = list;
  }

  public Comment2 comment;

  public final Comment2 getComment() {
    Comment2 comment2 = this.comment;
    if (comment2 != null) {
      return comment2;
    }
    Intrinsics.throwUninitializedPropertyAccessException("comment");
    throw null;
  }

  public final void setComment(Comment2 comment2) {

    Intrinsics.checkNotNullParameter(comment2, "<set-?>");

    this.comment = comment2;
  }

  public CommentWithProfiles() {
  }
}
