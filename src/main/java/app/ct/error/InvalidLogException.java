package app.ct.error;

import z.u.c.i;

/**
 * A LogException that carries only a message, never a cause.
 */
public final class InvalidLogException extends LogException {
    public InvalidLogException(String message) {
        super(message);

        i.e(message, "message");
    }
}
