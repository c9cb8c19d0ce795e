/*
 * Maps a UserProfile to one of its string fields, chosen by index, so it can serve as a LiveData
 * mapping function. A null profile gives null.
 */
package app.settings;

import app.section.UserProfile;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileFieldSelector extends Lambda<String> implements Function1<UserProfile, String> {
  public static final ProfileFieldSelector profileImageSelector = new ProfileFieldSelector(0);
  public static final ProfileFieldSelector jobTitleSelector = new ProfileFieldSelector(1);

  /**
   * 0 selects the profile image URL and 1 the job title; invoke handles no other index.
   */
  public final int index;

  @Override
  public final String invoke(UserProfile profile) {
    String value;
    switch(index) {
      case 0:
        value = profile == null? null : profile.getProfileImageUrl();
        break;
      case 1:
        value = profile == null? null : profile.getJobTitle();
        break;
      default:
        throw null;
    }

    return value;
  }

  public ProfileFieldSelector(int index) {
    super(1);
    this.index = index;
  }
}
