// Stand-in for QRGen (not served): the error of a QR code that could not be made.
package net.glxn.qrgen.core.exception;

public class QRGenerationException extends RuntimeException {
  public QRGenerationException(String message, Throwable cause) {
    super(message, cause);
  }
}
