/*
 * Contract for checking one X.509 certificate against a map of known logs.
 */
package app.ct;

import java.security.cert.X509Certificate;
import java.util.Map;

public interface CertificateVerifier {
    VerificationResult verify(X509Certificate cert, Map<String, ? extends LogInfo> knownLogs);
}
