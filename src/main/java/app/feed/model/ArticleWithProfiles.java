/*
 * Extends the article bundle with a list of contact profiles that must be set through setProfiles
 * before it is read.
 */
package app.feed.model;

import app.article2.ContactProfile;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * An {@link ArticleBundle} together with the contact profiles of the article.
 */
public final class ArticleWithProfiles extends ArticleBundle {

 public List<ContactProfile> profiles;

 public ArticleWithProfiles() {
 }

 public final ContactProfile getAuthorsProfile() {
  // Returns null for an empty profile list, but still throws when the list was never set, because
  // it goes through getProfiles.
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
}
