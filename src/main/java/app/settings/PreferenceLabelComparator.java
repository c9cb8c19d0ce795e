/*
 * Orders PreferenceOption items by label; elements of any other type fail the cast in compare.
 */
package app.settings;

import app.util.CoroutineUtils;

import java.util.Comparator;

public final class PreferenceLabelComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T a, T b) {
    return CoroutineUtils.compareValues(((PreferenceOption)a).label, ((PreferenceOption)b).label);
  }
}
