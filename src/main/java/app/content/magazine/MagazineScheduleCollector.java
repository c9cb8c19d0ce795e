/*
 * Coroutine body bound to a MagazineViewModel that refreshes the view model's article sources from
 * the insert manager. Each run fetches the pending inserts and turns each insert's data into a
 * sorted map, using null for a null insert or null data. It then hashes the string form of that
 * list and compares the hash with the owner's stored one. Only when the hash changes does it write
 * the new hash and list back to the owner and invalidate the data source behind the current paged
 * list. create() builds a fresh instance per launch, keeping the owner and recording the scope,
 * and invoke() runs that instance at once.
 */
package app.content.magazine;

import kotlinx.coroutines.CoroutineScope;

import app.cell.insert.Insert;
import app.grid.CellItem;
import app.network.JsonNormalizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.paging.DataSource;
import androidx.paging.PagedList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

@DebugMetadata(c = "com.renmetix.androidcore.content.magazine.MagazineViewModel$scheduleLiveData$1$1", f = "MagazineViewModel.kt", l = {}, m = "invokeSuspend")
public final class MagazineScheduleCollector extends SuspendLambda implements Function2<Object, Object, Object> {

	public CoroutineScope scope;
	public final MagazineViewModel owner;

	public MagazineScheduleCollector(MagazineViewModel magazineViewModel, Continuation<? super MagazineScheduleCollector> completion) {
		super(2, (Continuation) completion);
		this.owner = magazineViewModel;
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		MagazineScheduleCollector collector = new MagazineScheduleCollector(owner, (Continuation) completion);
		collector.scope = (CoroutineScope) value;
		return (Continuation<Unit>) (Continuation) collector;
	}

	@Override
	public Object invoke(Object scope, Object completion) {
		return ((MagazineScheduleCollector) (Continuation) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
	}

	/**
	 * Reloads the inserts and, when their content hash changed, stores them and
	 * invalidates the current data source.
	 */
	@Override
	public final Object invokeSuspend(Object result) {
		// Rethrows if the coroutine was resumed with a failure, before any work is done.
		ResultKt.throwOnFailure(result);
		List<Insert> list = owner.magazineContext.getInsertManager().getPendingForms(owner.magazineContext);
		// Presized to the list's size; 10 is only the fallback for iterables that are not
		// collections.
		Collection entryCollection = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
		for (Insert insert : list) {
			SortedMap sortedMap;
			if (insert != null) {
				Map data = insert.data;
				if (data != null) {
					// Sorting the keys makes the string form, and so the hash, independent of the
					// map's iteration order.
					sortedMap = MapsKt.toSortedMap(data);
				} else {
					sortedMap = null;
				}
			} else {
				sortedMap = null;
			}
			// Nulls are kept so the list stays aligned with the inserts and a null entry still
			// contributes to the hash.
			entryCollection.add(sortedMap);
		}

		String digest = JsonNormalizer.hash(entryCollection.toString());
		// An equal hash means the insert data is unchanged, so the sources stay as they are and
		// nothing is invalidated.
		if (!Intrinsics.areEqual(digest, owner.sourcesHash)) {
			MagazineViewModel viewModel = owner;
			viewModel.sourcesHash = digest;
			viewModel.articleSources = list;
			PagedList<CellItem> pagedList = viewModel.cells.getValue();
			// With no paged list yet there is nothing to invalidate, but the new hash and sources
			// have already been stored.
			if (pagedList != null) {
				DataSource dataSource = pagedList.getDataSource();
				if (dataSource != null) {
					dataSource.invalidate();
				}
			}
		}
		return Unit.INSTANCE;
	}
}
