/*
 * Immutable pair of an integer position and a value, equal to another instance only when both
 * position and value match. Its toString labels instances as Mixin.
 */
package app.content.magazine;

import kotlin.jvm.internal.Intrinsics;

public final class PositionedValue<T> {
	public final int position;
	public final T value;

	public PositionedValue(int position, T value) {
		this.position = position;
		this.value = value;
	}

	public String toString() {
		return new StringBuilder().append("Mixin(position=").append(position).append(", value=").append(value).append(')').toString();
	}

	public int hashCode() {
		// Example: position 3 and a value hashing to 7 give 3 * 31 + 7 = 100; a null value counts
		// as 0.
		int result = (0 + position) * 31;
		T param = value;
		return result + (param == null ? 0 : param.hashCode());
	}

	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof PositionedValue)) return false;
		PositionedValue<?> obj = (PositionedValue) other;
		if (position != obj.position) return false;
		if (!Intrinsics.areEqual(value, obj.value)) return false;
		return true;
	}
}
