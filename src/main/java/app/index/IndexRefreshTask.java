package app.index;

import a0.a.g0;

import app.network.JsonNormalizer;
import app.cell.insert.Insert;
import app.ui.AppUtils;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import z.n;
import z.r.k.a.i;
import z.u.b.p;

public final class IndexRefreshTask extends i implements p {
  public g0 p$;
  public final IndexViewModel viewModel;

  public IndexRefreshTask(IndexViewModel viewModel, z.r.d<? super IndexRefreshTask> completion) {
    super(2, (z.r.d) completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Object p(Object obj) {
    CoroutineUtils.throwOnFailure(obj);
    List providers = this.viewModel.context.getInsertProvider().getInserts(this.viewModel.context);
    ArrayList list = new ArrayList(CoroutineUtils.collectionSizeOrDefault(providers, 10));
    Iterator it = providers.iterator();
    while (it.hasNext()) {
      Insert insert = (Insert) it.next();
      // A null insert, or one without properties, still takes a null slot, so positions stay
      // aligned with providers. Sorting the properties keeps key order from changing the hash.
      list.add((insert == null || insert.properties == null) ? null : CoroutineUtils.toSortedMap(insert.properties));
    }
    // Only rebuild the items when the inserts' properties changed
    String hash = JsonNormalizer.normalize(list.toString());
    if (!z.u.c.i.a(hash, this.viewModel.cacheKey)) {
      IndexViewModel model = this.viewModel;
      model.cacheKey = hash;
      model.providers = providers;
      List list2 = (List) this.viewModel.sectionItems.d();
      // If sectionItems has no value yet, only cacheKey and providers change; a later run with the
      // same inserts then skips the merge.
      if (list2 != null) {
        IndexViewModel $viewModel = this.viewModel;
        AppUtils.postOrSetValue($viewModel.pendingItems, IndexViewModel.mergeItems($viewModel, list2));
      }
    }
    return n.a;
  }

  @Override
  public final z.r.d<n> b(Object obj, z.r.d<?> completion) {
    IndexRefreshTask task = new IndexRefreshTask(this.viewModel, (z.r.d) completion);
    task.p$ = (g0) obj;
    return (z.r.d<n>) (z.r.d) task;
  }

  @Override
  public Object g(Object obj, Object completion) {
    IndexRefreshTask task = new IndexRefreshTask(this.viewModel, (z.r.d) completion);
    task.p$ = (g0) obj;
    n unit = n.a;
    task.p(unit);
    return unit;
  }
}
