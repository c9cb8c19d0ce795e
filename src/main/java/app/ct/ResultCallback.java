/*
 * Receives each verification result together with the host it belongs to.
 */
package app.ct;

public interface ResultCallback {
    void onResult(String host, VerificationResult result);
}
