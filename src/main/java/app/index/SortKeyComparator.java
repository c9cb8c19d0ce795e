package app.index;

import app.cell.insert.Insert;
import app.util.CoroutineUtils;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders pairs by the targeted index of the Insert each holds first.
 */
public final class SortKeyComparator<T> implements Comparator<T> {
  @Override // java.util.Comparator
  public final int compare(T t, T t2) {
    Insert first = (Insert) ((Pair) t).getFirst();
    Insert second = (Insert) ((Pair) t2).getFirst();
    return CoroutineUtils.compareValues(first.getTargetedIndex(), second.getTargetedIndex());
  }
}
