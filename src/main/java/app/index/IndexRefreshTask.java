/*
 * Refreshes an IndexViewModel's inserts as a coroutine body. It asks the context's insert provider
 * for the current inserts and reduces their properties to a normalized string. Only when that
 * string differs from the model's cacheKey does it store the new key and providers and republish
 * allItems, merged from the current sectionItems. invoke builds a fresh task and runs its body
 * straight away.
 */
package app.index;

import kotlinx.coroutines.CoroutineScope;

import app.network.JsonNormalizer;
import app.cell.insert.Insert;
import app.ui.AppUtils;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class IndexRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
  public CoroutineScope p$;
  public final IndexViewModel viewModel;

  public IndexRefreshTask(IndexViewModel viewModel, Continuation<? super IndexRefreshTask> completion) {
    super(2, (Continuation) completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineUtils.throwOnFailure(obj);
    List providers = this.viewModel.context.getInsertProvider().getInserts(this.viewModel.context);
    ArrayList list = new ArrayList(CoroutineUtils.collectionSizeOrDefault(providers, 10));
    Iterator it = providers.iterator();
    while (it.hasNext()) {
      Insert insert = (Insert) it.next();
      // Null inserts and inserts without properties both map to null. Sorting each property map
      // keeps the string independent of key order, so {b=2, a=1} and {a=1, b=2} give the same
      // hash.
      list.add((insert == null || insert.properties == null) ? null : CoroutineUtils.toSortedMap(insert.properties));
    }
    // Only rebuild the items when the inserts' properties changed
    String hash = JsonNormalizer.normalize(list.toString());
    if (!Intrinsics.areEqual(hash, this.viewModel.cacheKey)) {
      IndexViewModel model = this.viewModel;
      // The key and providers are stored even when sectionItems has no value yet, so a later run
      // with the same inserts skips the merge.
      model.cacheKey = hash;
      model.providers = providers;
      List list2 = (List) this.viewModel.sectionItems.getValue();
      if (list2 != null) {
        IndexViewModel $viewModel = this.viewModel;
        AppUtils.postOrSetValue($viewModel.allItems, IndexViewModel.mergeItems($viewModel, list2));
      }
    }
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
    IndexRefreshTask task = new IndexRefreshTask(this.viewModel, (Continuation) completion);
    task.p$ = (CoroutineScope) obj;
    return (Continuation<Unit>) (Continuation) task;
  }

  @Override
  public Object invoke(Object obj, Object completion) {
    IndexRefreshTask task = new IndexRefreshTask(this.viewModel, (Continuation) completion);
    task.p$ = (CoroutineScope) obj;
    Unit unit = Unit.INSTANCE;
    task.invokeSuspend(unit);
    return unit;
  }
}
