/*
 * ResultCallback that does nothing with a result beyond rejecting a null host or result with an
 * exception.
 */
package app.ct;

import kotlin.jvm.internal.Intrinsics;

public final class NoopResultCallback implements ResultCallback {
    public NoopResultCallback(boolean enabled) {}

    @Override
    public void onResult(String host, VerificationResult result) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(result, "result");
    }
}
