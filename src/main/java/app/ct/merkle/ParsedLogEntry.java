/*
 * Immutable value pairing a Merkle tree leaf with its log entry; two instances are equal exactly
 * when both fields are equal.
 */
package app.ct.merkle;

import app.util.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class ParsedLogEntry {
    public final MerkleTreeLeaf merkleTreeLeaf;
    public final LogEntry logEntry;

    /**
     * Rejects a null leaf or log entry with an exception before storing anything.
     */
    public ParsedLogEntry(MerkleTreeLeaf merkleTreeLeaf, LogEntry logEntry) {
        Intrinsics.checkNotNullParameter(merkleTreeLeaf, "merkleTreeLeaf");
        Intrinsics.checkNotNullParameter(logEntry, "logEntry");
        this.merkleTreeLeaf = merkleTreeLeaf;
        this.logEntry = logEntry;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ParsedLogEntry) {
                ParsedLogEntry parsedLogEntry = (ParsedLogEntry) other;
                if (Intrinsics.areEqual(this.merkleTreeLeaf, parsedLogEntry.merkleTreeLeaf) && Intrinsics.areEqual(this.logEntry, parsedLogEntry.logEntry)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        MerkleTreeLeaf merkleTreeLeaf = this.merkleTreeLeaf;
        // Same scheme as the leaf: 31 times the leaf hash plus the entry hash, so field hashes 2
        // and 5 give 67.
        int result = (merkleTreeLeaf != null ? merkleTreeLeaf.hashCode() : 0) * 31;
        LogEntry logEntry = this.logEntry;
        return result + (logEntry != null ? logEntry.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces text like ParsedLogEntry(merkleTreeLeaf=..., logEntry=...), using each field's
        // own toString.
        return Strings.newBuilderWithString("ParsedLogEntry(merkleTreeLeaf=").append(merkleTreeLeaf).append(", logEntry=").append(logEntry).append(")").toString();
    }
}
