package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import w.g0.s;
import z.u.b.l;
import z.u.c.i;
import z.u.c.j;

/**
 * Stateless filter: it returns a new list in input order, never touches the input, and turns an
 * empty list into an empty result.
 */
public final class WorkQuotaFilterThree extends j implements l {
  public static final WorkQuotaFilterThree INSTANCE;

  @Override
  public Object i(Object o) {
    // An element that is not an s throws ClassCastException at the cast below.
    Iterable iterable = (List) o;
    i.d(iterable, "it");
    Collection destination = new ArrayList();
    Iterator iterator = iterable.iterator();

    while(true) {
      Object element;
      s info;
      // keep only failed work that reported error code 498
      do {
        if (!iterator.hasNext()) {
          return (List)destination;
        }

        element = iterator.next();
        info = (s)element;
      } while(info.b != s.a.FAILED || info.c_4.b("ERROR_CODE", 0) != 498);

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
