/*
 * Checked exception that carries only a required non-null cause, set with initCause, and has no
 * message of its own.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedException extends Exception {
  public WrappedException(Throwable cause) {
    Intrinsics.checkNotNullParameter(cause, "cause");
    initCause(cause);
  }
}
