package app.index;

import app.cell.insert.Insert;
import app.util.CoroutineUtils;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders z.g values by getSortKey of the Insert held in their f field.
 */
public final class SortKeyComparator<T> implements Comparator<T> {
  @Override // java.util.Comparator
  public final int compare(T t, T t2) {
    Insert first = (Insert) ((Pair) t).getFirst();
    Insert second = (Insert) ((Pair) t2).getFirst();
    return CoroutineUtils.compareValues(first.getSortKey(), second.getSortKey());
  }
}
