/*
 * Returns a new list of the given WorkInfo entries in their input order, keeping only those that
 * pass the test below; the input list is left unchanged.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import androidx.work.WorkInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WorkQuotaFilterThree extends Lambda implements Function1 {
  /**
   * Created once in the static block; the function has no fields, so this one instance serves
   * every caller.
   */
  public static final WorkQuotaFilterThree INSTANCE;

  @Override
  public Object invoke(Object o) {
    // An element that is not a WorkInfo throws ClassCastException at the cast below.
    Iterable iterable = (List) o;
    Intrinsics.checkNotNullExpressionValue(iterable, "it");
    Collection destination = new ArrayList();
    Iterator iterator = iterable.iterator();

    while(true) {
      Object element;
      WorkInfo info;
      // keep only failed work that reported error code 498
      do {
        if (!iterator.hasNext()) {
          // An empty input returns an empty list, never null.
          return (List)destination;
        }

        element = iterator.next();
        info = (WorkInfo)element;
      } while(info.getState() != WorkInfo.State.FAILED || info.getOutputData().getInt("ERROR_CODE", 0) != 498);

      // Reached only when the test passes. For example, [FAILED with 498, SUCCEEDED with 498,
      // FAILED with no code] keeps only the first entry, because a missing code reads as 0.
      destination.add(element);
    }
  }

  public WorkQuotaFilterThree() {
    super(1);
  }

  static {
    WorkQuotaFilterThree filter = new WorkQuotaFilterThree();
    INSTANCE = filter;
  }
}
