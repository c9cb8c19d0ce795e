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
   * Installs the index callbacks on the given DiffCallbacks: IndexItemBinder binds, and
   * IndexItemKeyFunction picks each item's layout.
   */
  @Override
  public Object invoke(Object o) {
    DiffCallbacks diffCallbacks = (DiffCallbacks) o;
    diffCallbacks.setContentsSameCheck(ItemChangePayloadProvider.byId);
    diffCallbacks.setItemsSameCheck(ItemChangePayloadProvider.byContent);
    diffCallbacks.setItemIdProvider(IndexItemKeyFunction.INSTANCE);
    diffCallbacks.setBindAction(IndexItemBinder.INSTANCE);
    return Unit.INSTANCE;
  }
}
