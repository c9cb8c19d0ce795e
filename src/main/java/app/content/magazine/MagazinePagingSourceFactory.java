/*
 * Wraps another paging data source factory so that each source it creates carries mixin cells. On
 * each create(), the wrapped source is built and handed to a MixinDataSourceAdapter together with
 * two things: a supplier that turns the current insert-to-cell map into position-tagged values,
 * and the suspend count function. Inserts whose position lookup yields null are dropped from the
 * mixins.
 */
package app.content.magazine;

import app.cell.insert.Insert;
import app.grid.CellItem;

import java.util.ArrayList;
import java.util.Map;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MagazinePagingSourceFactory extends DataSource.Factory<Integer, CellItem> {

	public final DataSource.Factory<Integer, CellItem> sourceFactory;
	public final Function1<Continuation<? super Integer>, Object> countFunction;
	public final Function0<Map<Insert, CellItem>> mapProvider;

	public MagazinePagingSourceFactory(DataSource.Factory<Integer, CellItem> sourceFactory, Function1<? super Continuation<? super Integer>, ? extends Object> countFunction, Function0<? extends Map<Insert, ? extends CellItem>> mapProvider) {
		super();
		this.sourceFactory = sourceFactory;
		// The unchecked casts only narrow the wildcard generics; the same function objects are
		// stored.
		this.countFunction = (Function1<Continuation<? super Integer>, Object>) ((Function1) countFunction);
		this.mapProvider = (Function0<Map<Insert, CellItem>>) ((Function0) mapProvider);
	}

	@Override
	public DataSource<Integer, CellItem> create() {
		DataSource<Integer, CellItem> dataSource = sourceFactory.create();
		// The wrapped factory must produce a PositionalDataSource, or this cast throws ClassCastException.
		PositionalDataSource<CellItem> positionalSource = (PositionalDataSource) dataSource;
		// Mixins are the inserts that carry a position, paired with their cell.
		return new MixinDataSourceAdapter(positionalSource, (Function0) () -> {
			Map<Insert, CellItem> mixins = mapProvider.invoke();
			ArrayList entries = new ArrayList();
			for (Map.Entry entry : mixins.entrySet()) {
				Insert key = (Insert) entry.getKey();
				CellItem value = (CellItem) entry.getValue();
				Integer mixinPosition = key.hasDescription();
				PositionedValue v2;
				if (mixinPosition == null) {
					v2 = null;
				} else {
					int position = mixinPosition;
					// Example: an insert at position 3 with cell C becomes PositionedValue(3, C).
					v2 = new PositionedValue(position, value);
				}
				if (v2 != null) {
					entries.add(v2);
				}
			}
			return entries;
		}
		, countFunction);
	}
}
