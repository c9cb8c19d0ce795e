/*
 * Configures a DiffCallbacks for index lists through the shared INSTANCE. It fills in four of its
 * hooks and returns Unit, so it can serve as a Kotlin configuration lambda.
 */
package app.index;

import app.media.DiffCallbacks;

import unnamed.ArticleCellDiffChecks;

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
    diffCallbacks.setContentsSameCheck(ArticleCellDiffChecks.contentsSame);
    diffCallbacks.setItemsSameCheck(ArticleCellDiffChecks.itemsSame);
    // The item id provider set here is IndexItemKeyFunction, which returns each item's view type.
    diffCallbacks.setItemIdProvider(IndexItemKeyFunction.INSTANCE);
    diffCallbacks.setBindAction(IndexItemBinder.INSTANCE);
    return Unit.INSTANCE;
  }
}
