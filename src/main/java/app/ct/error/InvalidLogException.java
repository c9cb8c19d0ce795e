/*
 * LogException subtype for an invalid log, carrying only a non-null message.
 */
package app.ct.error;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidLogException extends LogException {
    public InvalidLogException(String message) {
        super(message);

        Intrinsics.checkNotNullParameter(message, "message");
    }
}
