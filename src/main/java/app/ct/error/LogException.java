/*
 * Unchecked exception for log errors, built from a message alone or from a message and a cause.
 */
package app.ct.error;

import kotlin.jvm.internal.Intrinsics;

public class LogException extends RuntimeException {
    public LogException(String message) {
        super(message);

        Intrinsics.checkNotNullParameter(message, "message");
    }

    public LogException(String message, final Throwable cause) {
        // Joins both messages, so "fetch failed" with cause message "timeout" reads "fetch failed:
        // timeout"; a cause without a message gives "fetch failed: null".
        super(message + ": " + cause.getMessage(), cause);

        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
