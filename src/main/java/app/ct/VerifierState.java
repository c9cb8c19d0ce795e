/*
 * Mutable holder for a result callback, an on/off flag, and the sets of pending and verified logs.
 */
package app.ct;

import app.ct.log.PendingLog;

import java.util.LinkedHashSet;
import java.util.Set;

public final class VerifierState {
    public ResultCallback callback;
    public boolean enabled = true;

    /**
     * LinkedHashSet keeps insertion order and ignores a log equal to one already present.
     */
    public final Set<PendingLog> pendingLogs = new LinkedHashSet<>();

    public final Set<PendingLog> verifiedLogs = new LinkedHashSet<>();
}
