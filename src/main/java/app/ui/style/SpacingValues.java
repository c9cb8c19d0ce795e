/*
 * Holds three float spacing amounts, tight, normal and loose, as an immutable value with equality,
 * hashing and a readable string form. The componentN accessors let Kotlin code destructure it in
 * that order.
 */
package app.ui.style;

public final class SpacingValues {

    public final float tight;
    public final float normal;
    public final float loose;

    public SpacingValues(float tight, float normal, float loose) {
        this.tight = tight;
        this.normal = normal;
        this.loose = loose;
    }

    /** Kotlin destructures a SpacingValues as (tight, normal, loose). */
    public float component1() {
        return tight;
    }

    public float component2() {
        return normal;
    }

    public float component3() {
        return loose;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SpacingValues)) return false;
        SpacingValues casted = (SpacingValues)other;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // matches the floatToIntBits values hashCode uses, so equal objects always share a hash.
        if (Float.compare(this.tight, casted.tight) != 0) return false;
        if (Float.compare(this.normal, casted.normal) != 0) return false;
        if (Float.compare(this.loose, casted.loose) != 0) return false;
        return true;
    }

    @Override public int hashCode() {
        int h = 0;
        // Each field is folded in as 31 * h + bits, in field order, so swapping tight and loose
        // generally changes the hash.
        h = h * 31 + Float.floatToIntBits(this.tight);
        h = h * 31 + Float.floatToIntBits(this.normal);
        h = h * 31 + Float.floatToIntBits(this.loose);
        return h;
    }

    @Override public String toString() {
        return ""
            + "SpacingValues("
            + "tight=" + this.tight + ", "
            + "normal=" + this.normal + ", "
            + "loose=" + this.loose
            + ")";
    }
}
