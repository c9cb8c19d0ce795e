package app.content.magazine;

import a0.a.g0;

import app.cell.insert.Insert;
import app.grid.CellItem;
import app.network.JsonNormalizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import z.n;
import z.u.b.p;

@z.r.k.a.e(c = "com.renmetix.androidcore.content.magazine.MagazineViewModel$scheduleLiveData$1$1", f = "MagazineViewModel.kt", l = {}, m = "invokeSuspend")
public final class MagazineScheduleCollector extends z.r.k.a.i implements p {

	// Set by b on the new instance before p runs.
	public g0 scope;
	public final MagazineViewModel owner;

	public MagazineScheduleCollector(MagazineViewModel magazineViewModel, z.r.d<? super MagazineScheduleCollector> completion) {
		super(2, (z.r.d) completion);
		this.owner = magazineViewModel;
	}

	@Override
	public final z.r.d<n> b(Object value, z.r.d<?> completion) {
		// Each start gets its own instance holding the given scope.
		MagazineScheduleCollector collector = new MagazineScheduleCollector(owner, (z.r.d) completion);
		collector.scope = (g0) value;
		return (z.r.d<n>) (z.r.d) collector;
	}

	@Override
	public Object g(Object scope, Object completion) {
		return ((MagazineScheduleCollector) b(scope, (z.r.d<?>) completion)).p(n.a);
	}

	/**
	 * Reloads the inserts and, when their content hash changed, stores them and
	 * invalidates the current data source.
	 */
	@Override
	public final Object p(Object result) {
		c.m.a.m.q2(result);
		List<Insert> list = owner.magazineContext.getInsertProvider().getInserts(owner.magazineContext);
		Collection entryCollection = new ArrayList(c.m.a.m.H(list, 10));
		for (Insert insert : list) {
			SortedMap sortedMap;
			// A null insert or missing data still adds a null entry, so each insert keeps its own
			// place in the digest.
			if (insert != null) {
				Map data = insert.data;
				if (data != null) {
					// A SortedMap lists keys in sorted order in toString, so the digest does not
					// depend on map iteration order.
					sortedMap = c.m.a.m.B2(data);
				} else {
					sortedMap = null;
				}
			} else {
				sortedMap = null;
			}
			entryCollection.add(sortedMap);
		}

		String digest = JsonNormalizer.digest(entryCollection.toString());
		// An equal digest means the inserts are unchanged, so nothing is stored or invalidated.
		if (!z.u.c.i.a(digest, owner.sourcesHash)) {
			MagazineViewModel viewModel = owner;
			viewModel.sourcesHash = digest;
			// Stored before invalidation, so anything that reads articleSources afterwards sees
			// the new list.
			viewModel.articleSources = list;
			w.u.k<CellItem> pagedList = viewModel.cells.d();
			// With no paged list or no data source loaded yet, there is nothing to invalidate.
			if (pagedList != null) {
				w.u.g dataSource = pagedList.q();
				if (dataSource != null) {
					dataSource.c();
				}
			}
		}
		return n.a;
	}
}
