package app.content.magazine;

import app.cell.insert.Insert;
import app.grid.CellItem;

import java.util.ArrayList;
import java.util.Map;

import w.u.p;

/**
 * Wraps another factory so that each data source it builds is adapted with positioned mixins and
 * an article count.
 */
public final class MagazinePagingSourceFactory extends w.u.g.a<Integer, CellItem> {

	public final w.u.g.a<Integer, CellItem> sourceFactory;
	public final z.u.b.l<z.r.d<? super Integer>, Object> countFunction;
	public final z.u.b.a<Map<Insert, CellItem>> mapProvider;

	public MagazinePagingSourceFactory(w.u.g.a<Integer, CellItem> sourceFactory, z.u.b.l<? super z.r.d<? super Integer>, ? extends Object> countFunction, z.u.b.a<? extends Map<Insert, ? extends CellItem>> mapProvider) {
		super();
		this.sourceFactory = sourceFactory;
		this.countFunction = (z.u.b.l<z.r.d<? super Integer>, Object>) ((z.u.b.l) countFunction);
		this.mapProvider = (z.u.b.a<Map<Insert, CellItem>>) ((z.u.b.a) mapProvider);
	}

	@Override
	public w.u.g<Integer, CellItem> a() {
		// Each call wraps a fresh source from the wrapped factory in a new adapter.
		w.u.g<Integer, CellItem> dataSource = sourceFactory.a();
		// The wrapped factory must produce a w.u.p source, or this cast throws ClassCastException.
		p<CellItem> positionalSource = (p) dataSource;
		// Mixins are the inserts that carry a position, paired with their cell.
		return new MixinDataSourceAdapter(positionalSource, (z.u.b.a) () -> {
			// The map is fetched each time the lambda runs, not once when the adapter is created.
			Map<Insert, CellItem> mixins = mapProvider.invoke();
			ArrayList entries = new ArrayList();
			for (Map.Entry entry : mixins.entrySet()) {
				Insert key = (Insert) entry.getKey();
				CellItem value = (CellItem) entry.getValue();
				Integer mixinPosition = key.hasDescription();
				PositionedValue v2;
				// An insert whose hasDescription is null has no position and is left out.
				if (mixinPosition == null) {
					v2 = null;
				} else {
					int position = mixinPosition;
					v2 = new PositionedValue(position, value);
				}
				if (v2 != null) {
					entries.add(v2);
				}
			}
			// Entries keep map iteration order and are not sorted by position here.
			return entries;
		}
		, countFunction);
	}
}
