package app.ct.error;

import z.u.c.i;

public class LogException extends RuntimeException {
    public LogException(String message) {
        super(message);

        i.e(message, "message");
    }

    public LogException(String message, final Throwable cause) {
        // The cause's message follows a colon. A null cause message gives "text: null".
        super(message + ": " + cause.getMessage(), cause);

        i.e(message, "message");
        i.e(cause, "cause");
    }
}
