/*
 * Immutable value of a long timestamp and a signed entry, compared, hashed and printed by both.
 */
package app.ct.merkle;

import app.util.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class TimestampedEntry {
    public final long timestamp;
    public final SignedEntry signedEntry;

    /**
     * Only the signed entry is checked for null; any long, including zero or a negative value, is
     * accepted as the timestamp.
     */
    public TimestampedEntry(long timestamp, SignedEntry signedEntry) {
        Intrinsics.checkNotNullParameter(signedEntry, "signedEntry");
        this.timestamp = timestamp;
        this.signedEntry = signedEntry;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TimestampedEntry) {
                TimestampedEntry timestampedEntry = (TimestampedEntry) other;
                if (this.timestamp == timestampedEntry.timestamp && Intrinsics.areEqual(this.signedEntry, timestampedEntry.signedEntry)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        long timestamp = this.timestamp;
        // The unsigned shift binds tighter than XOR, so the high 32 bits fold into the low ones as
        // in Long.hashCode; timestamp 0x100000002 XOR 1 is 0x100000003, which casts to 3.
        int timestampHash = (int) (timestamp ^ timestamp >>> 32);
        int result = timestampHash * 31;
        SignedEntry signedEntry = this.signedEntry;
        return result + (signedEntry != null ? signedEntry.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.newBuilderWithString("TimestampedEntry(timestamp=").append(timestamp).append(", signedEntry=").append(signedEntry).append(")").toString();
    }
}
