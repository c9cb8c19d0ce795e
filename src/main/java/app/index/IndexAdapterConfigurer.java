package app.index;

import app.media.DiffCallbacks;

import unnamed.ItemChangePayloadProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IndexAdapterConfigurer extends Lambda implements Function1 {

  public static final IndexAdapterConfigurer INSTANCE = new IndexAdapterConfigurer();

  public IndexAdapterConfigurer() {
    super(1);
  }

  /**
   * Installs the index diff callbacks on the given DiffCallbacks: IndexItemBinder as contents
   * check, IndexItemKeyFunction as items check.
   */
  @Override
  public Object invoke(Object o) {
    DiffCallbacks diffCallbacks = (DiffCallbacks) o;
    diffCallbacks.setContentsSameCheck(IndexItemBinder.INSTANCE);
    diffCallbacks.setItemsSameCheck(IndexItemKeyFunction.INSTANCE);
    diffCallbacks.setItemIdProvider(ItemChangePayloadProvider.byId);
    diffCallbacks.setBindAction(ItemChangePayloadProvider.byContent);
    return Unit.INSTANCE;
  }
}
