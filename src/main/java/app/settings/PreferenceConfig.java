/*
 * Typed getters over a raw parameter map, each reading one key through JsonMapKt.toJsonAt. Missing
 * values fall back: preference to "groups", and singleSelect and sortOnLabel to false.
 */
package app.settings;

import app.json.JsonMapKt;
import app.media.StringUtilsKt;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Reads the selection settings from the page parameters
public final class PreferenceConfig {

  public final Map<String, Object> data;

  public final Integer getMinSelected() {
    return JsonMapKt.toJsonAt(data, "minSelected", false, 2).asInteger();
  }

  public final Integer getMaxSelected() {
    return JsonMapKt.toJsonAt(data, "maxSelected", false, 2).asInteger();
  }

  public final String getPreference() {
    String preference = StringUtilsKt.nullIfEmpty(JsonMapKt.toJsonAt(data, "preference", false, 2).cast(String.class, true));
    return preference == null? "groups" : preference;
  }

  public final boolean isSingleSelect() {
    Boolean singleSelect = JsonMapKt.toJsonAt(data, "singleSelect", false, 2).cast(Boolean.class, true);
    return singleSelect != null? singleSelect.booleanValue() : false;
  }

  public final List<PreferenceOption> sortByLabel(List<PreferenceOption> groups) {
    Boolean sortOnLabel = JsonMapKt.toJsonAt(data, "sortOnLabel", false, 2).cast(Boolean.class, true);
    // With sorting off, the same list instance comes back. With it on, sortedWith returns a new
    // list ordered by label through PreferenceLabelComparator, and the input stays unchanged.
    return (sortOnLabel != null? sortOnLabel.booleanValue() : false)? CollectionsKt.sortedWith(groups, new PreferenceLabelComparator<>()) : groups;
  }

  public PreferenceConfig(Map<String, ?> data) {
    Intrinsics.checkNotNullParameter(data, "data");
    // The map reference is stored as given, so later changes to that map show up in the getters.
    this.data = (Map<String, Object>)data;
  }
}
