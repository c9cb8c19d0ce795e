package app.ct;

import z.u.c.i;

public final class NoopResultCallback implements ResultCallback {
    /**
     * The enabled flag is not kept, and every result is discarded.
     */
    public NoopResultCallback(boolean enabled) {}

    @Override
    public void onResult(String host, VerificationResult result) {
        i.e(host, "host");
        i.e(result, "result");
    }
}
