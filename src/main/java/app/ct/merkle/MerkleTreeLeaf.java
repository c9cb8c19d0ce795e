/*
 * Immutable value pairing a version with a timestamped entry; equality, hash and text all come
 * from both fields.
 */
package app.ct.merkle;

import app.util.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class MerkleTreeLeaf {
    public final Version version;
    public final TimestampedEntry timestampedEntry;

    /**
     * Both arguments must be non-null; a null one throws before any field is set.
     */
    public MerkleTreeLeaf(Version version, TimestampedEntry timestampedEntry) {
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(timestampedEntry, "timestampedEntry");
        this.version = version;
        this.timestampedEntry = timestampedEntry;
    }

    @Override
    public boolean equals(Object heterogeneous_extensions) {
        // The same reference is equal at once; otherwise the other object must be a
        // MerkleTreeLeaf, which null is not, with equal fields.
        if (this != heterogeneous_extensions) {
            if (heterogeneous_extensions instanceof MerkleTreeLeaf) {
                MerkleTreeLeaf local = (MerkleTreeLeaf) heterogeneous_extensions;
                // Intrinsics.areEqual compares with equals and treats two nulls as equal.
                if (Intrinsics.areEqual(this.version, local.version) && Intrinsics.areEqual(this.timestampedEntry, local.timestampedEntry)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        Version version = this.version;
        // Hash is 31 times the version hash plus the entry hash, matching equals, so equal leaves
        // hash alike.
        int result = (version != null ? version.hashCode() : 0) * 31;
        TimestampedEntry timestampedEntry = this.timestampedEntry;
        result += timestampedEntry != null ? timestampedEntry.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return Strings.newBuilderWithString("MerkleTreeLeaf(version=").append(version).append(", timestampedEntry=").append(timestampedEntry).append(")").toString();
    }
}
