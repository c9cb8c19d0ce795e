package app.content.magazine;

import app.cell.insert.Insert;

import java.util.Comparator;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/** Orders pairs by the position of the insert held as their first element. */
public final class PositionComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T a, T b) {
		// Both arguments must be z.g pairs holding an Insert, or these casts throw
		// ClassCastException.
		return ComparisonsKt.compareValues(((Insert) ((Pair) a).getFirst()).hasDescription(), ((Insert) ((Pair) b).getFirst()).hasDescription());
	}
}
