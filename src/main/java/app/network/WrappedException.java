package app.network;

public final class WrappedException extends Exception {
  public WrappedException(Throwable cause) {
    z.u.c.i.e(cause, "cause");
    // Has no message of its own, so the original failure is reachable only through getCause().
    initCause(cause);
  }
}
