package app.content.magazine;

import app.cell.insert.Insert;

import java.util.Comparator;

/** Orders pairs by the position of the insert held as their first element. */
public final class PositionComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T a, T b) {
		// Both arguments must be z.g pairs holding an Insert, or these casts throw
		// ClassCastException.
		return c.m.a.m.I(((Insert) ((z.g) a).f).hasDescription(), ((Insert) ((z.g) b).f).hasDescription());
	}
}
