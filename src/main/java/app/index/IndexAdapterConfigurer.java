package app.index;

import app.media.DiffCallbacks;

import unnamed.ItemChangePayloadProvider;

import z.n;
import z.u.b.l;
import z.u.c.j;

public final class IndexAdapterConfigurer extends j implements l {

  public static final IndexAdapterConfigurer INSTANCE = new IndexAdapterConfigurer();

  public IndexAdapterConfigurer() {
    super(1);
  }

  /**
   * Installs the index diff callbacks on the given DiffCallbacks: IndexItemBinder as contents
   * check, IndexItemKeyFunction as items check.
   */
  @Override
  public Object i(Object o) {
    DiffCallbacks diffCallbacks = (DiffCallbacks) o;
    diffCallbacks.setContentsSameCheck(IndexItemBinder.INSTANCE);
    diffCallbacks.setItemsSameCheck(IndexItemKeyFunction.INSTANCE);
    diffCallbacks.setItemIdProvider(ItemChangePayloadProvider.byId);
    diffCallbacks.setBindAction(ItemChangePayloadProvider.byContent);
    return n.a;
  }
}
