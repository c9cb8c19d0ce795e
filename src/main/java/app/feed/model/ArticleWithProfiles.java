package app.feed.model;

import app.article2.ContactProfile;

import java.util.List;

import z.u.c.i;

/**
 * An {@link ArticleBundle} together with the contact profiles of the article.
 */
public final class ArticleWithProfiles extends ArticleBundle {

 public List<ContactProfile> profiles;

 public ArticleWithProfiles() {
 }

 public final ContactProfile getAuthorsProfile() {
  return z.p.f.o(getProfiles());
 }

 public final List<ContactProfile> getProfiles() {
  List<ContactProfile> list = this.profiles;
  if (list != null) {
   return list;
  }
  // When profiles was never set: if i.l returns, throw null raises a NullPointerException.
  i.l("profiles");

  throw null;
 }

 public final void setProfiles(List<ContactProfile> list) {
  i.e(list, "<set-?>");
  this.profiles = list;
 }
}
