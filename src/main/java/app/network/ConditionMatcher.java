/*
 * Decides whether a JSON condition applies to the current user and screen. A condition is either
 * an inline object or a name looked up in the remote config's conditions, and a null or
 * unresolvable condition counts as matching. Within the object, an optional user block tests login
 * state and stored profile values through has, hasNot and any, and an optional screen block bounds
 * the current window width. Every test that is present must pass, and the first one that fails
 * returns false.
 */
package app.network;

import androidx.lifecycle.LiveData;

import app.json.JsonMapKt;
import app.json.JsonValue;
import app.media.WindowSize;
import app.remoteconfig.RemoteConfig;
import app.section.UserProfile;
import app.section.UserProfileRepository;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionMatcher {
  public final RemoteConfig remoteConfig;
  /**
   * Called on each evaluation rather than read once, so a change in login state is seen without
   * rebuilding the matcher.
   */
  public final Function0<Boolean> isLoggedIn;
  public final UserProfileRepository user;
  public final LiveData<WindowSize> windowSizeTopic;

  /** The same test as matches, under the name most callers use. */
  public final boolean evaluate(JsonValue condition) {
    return matches(condition);
  }

  public final boolean matches(JsonValue condition) {
    Intrinsics.checkNotNullParameter(condition, "condition");
    if (condition.isNull()) return true;
    // the condition either matches an object or the name of an object in the remote config.
    Map<String, ? extends Object> conditionObject = condition.cast(Map.class, false);
    // A condition that is not an object is read as a name in the remote config's conditions; if it
    // is not a string, the config has no conditions, or the name is absent, the condition matches.
    if (conditionObject == null) {
      String name = condition.cast(String.class, true);
      if (name == null) {
        conditionObject = null;
      } else {
        Map<String, Object> conditions = remoteConfig.getConditions();
        conditionObject = conditions == null ? null : (Map<String, Object>) conditions.get(name);
      }
      if (conditionObject == null) return true;
    }
    {
      Map<String, Object> user = JsonMapKt.getJsonAt(conditionObject, "user", false, 2).cast(Map.class, true);
      if (user != null) {
        Boolean loggedIn = JsonMapKt.getJsonAt(user, "loggedIn", false, 2).cast(Boolean.class, true);
        // loggedIn, when given, must equal the current login state; e.g. loggedIn false rejects a
        // logged-in user.
        if (loggedIn != null && !Intrinsics.areEqual(loggedIn, isLoggedIn())) return false;
        Map<String, Object> has = JsonMapKt.getJsonAt(user, "has", false, 2).cast(Map.class, true);
        if (has != null)
          for (String key: has.keySet()) {
            {
              // A missing stored profile fails on the first listed value, and so does any value
              // the profile lacks under this key; an empty list is treated like no list.
              List<String> values = JsonMapKt.getJsonAt(has, key, false, 2).cast(List.class, true);
              if (values == null || values.isEmpty()) values = null;
              if (values != null)
                if (!values.isEmpty()) {
                  // every listed value must be present
                  boolean any = false;
                  for (String value: values) {
                    UserProfile stored = this.user.readStoredProfile();
                    if (stored == null || !stored.has(value, key)) {
                      any = true;
                      break;
                    }
                  }
                  if (any) return false;
                }
            }
            {
              // This second check runs for the same key. A boolean must equal the profile's
              // Boolean at the key, and a missing or non-Boolean profile value compares as null
              // and fails. Otherwise a string must be held by the profile under the key.
              Boolean value = JsonMapKt.getJsonAt(has, key, false, 2).asBoolean();
              if (value == null) {
                String expected = JsonMapKt.getJsonAt(has, key, false, 2).cast(String.class, false);
                if (expected == null) continue;
                UserProfile stored = this.user.readStoredProfile();
                if (stored == null || !stored.has(expected, key)) return false;
                continue;
              }
              UserProfile profile = this.user.readStoredProfile();
              Object profileValue = profile == null ? null : profile.getProfileValue(key);
              if (!Intrinsics.areEqual(profileValue instanceof Boolean ? (Boolean) profileValue : null, value)) return false;
            }
          }
        Map<String, Object> hasNot = JsonMapKt.getJsonAt(user, "hasNot", false, 2).cast(Map.class, true);
        if (hasNot != null)
          for (String key: hasNot.keySet()) {
            {
              // hasNot mirrors has: the condition fails if any listed value is present, if the
              // profile's Boolean equals the given boolean, or if a given string is held. With no
              // stored profile, hasNot never fails.
              List<String> values = JsonMapKt.getJsonAt(hasNot, key, false, 2).cast(List.class, true);
              if (values == null || values.isEmpty()) values = null;
              if (values != null)
                if (!values.isEmpty()) {
                  boolean any = false;
                  for (String value: values) {
                    UserProfile stored = this.user.readStoredProfile();
                    if (stored != null && stored.has(value, key)) {
                      any = true;
                      break;
                    }
                  }
                  if (any) return false;
                }
            }
            {
              Boolean value = JsonMapKt.getJsonAt(hasNot, key, false, 2).asBoolean();
              if (value == null) {
                String expected = JsonMapKt.getJsonAt(hasNot, key, false, 2).cast(String.class, false);
                if (expected == null) continue;
                UserProfile stored = this.user.readStoredProfile();
                if (stored != null && stored.has(expected, key)) return false;
                continue;
              }
              UserProfile profile = this.user.readStoredProfile();
              Object profileValue = profile == null ? null : profile.getProfileValue(key);
              if (Intrinsics.areEqual(profileValue instanceof Boolean ? (Boolean) profileValue : null, value)) return false;
            }
          }
        Map<String, Object> any = JsonMapKt.getJsonAt(user, "any", false, 2).cast(Map.class, true);
        if (any != null)
          for (String key: any.keySet()) {
            {
              // any needs the profile value at the key to overlap the expected list. A missing
              // value fails, a String must be one of the entries, and a list must share at least
              // one entry; e.g. expected [a, b] accepts "b" or [b, c] but not [c]. Values of other
              // types pass.
              List<String> expected = JsonMapKt.getJsonAt(any, key, false, 2).cast(List.class, true);
              if (expected == null || expected.isEmpty()) expected = null;
              if (expected == null) continue;
              UserProfile profile = this.user.readStoredProfile();
              Object value = profile == null ? null : profile.getProfileValue(key);
              if (value == null) return false;
              String string = value instanceof String ? (String) value : null;
              if (string != null)
                if (!expected.contains(string)) return false;
                else continue;
              List<String> list = value instanceof List<?> ? (List<String>) value : null;
              if (list != null && CollectionsKt.intersect(expected, list).isEmpty()) return false;
            }
          }
      }
    }
    {
      Map<String, Object> screen = JsonMapKt.getJsonAt(conditionObject, "screen", false, 2).cast(Map.class, true);
      if (screen != null) {
        // The window size topic must already hold a value, or requireNonNull throws
        // NullPointerException; this is reached only when the condition has a screen block.
        WindowSize windowSize = Objects.requireNonNull(windowSizeTopic.getValue());
        Integer minimumSize = JsonMapKt.getJsonAt(screen, "minimumSize", false, 2).asInteger();
        // Both bounds are inclusive and apply to width only; e.g. minimumSize 600 with maximumSize
        // 900 accepts widths 600 through 900.
        if (minimumSize != null && windowSize.width < minimumSize.intValue()) return false;
        Integer maximumSize = JsonMapKt.getJsonAt(screen, "maximumSize", false, 2).asInteger();
        if (maximumSize != null && windowSize.width > maximumSize.intValue()) return false;
      }
    }
    return true;
  }

  public ConditionMatcher(RemoteConfig remoteConfig, Function0<Boolean> isLoggedIn, UserProfileRepository user, LiveData<WindowSize> windowSizeTopic) {
    Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
    Intrinsics.checkNotNullParameter(isLoggedIn, "isLoggedIn");
    Intrinsics.checkNotNullParameter(user, "user");
    Intrinsics.checkNotNullParameter(windowSizeTopic, "windowSizeTopic");
    this.remoteConfig = remoteConfig;
    this.isLoggedIn = isLoggedIn;
    this.user = user;
    this.windowSizeTopic = windowSizeTopic;
  }

  /**
   * Asks the supplied function on each call; the result is compared by value against the loggedIn
   * flag.
   */
  public final boolean isLoggedIn() {
    return isLoggedIn.invoke();
  }
}
