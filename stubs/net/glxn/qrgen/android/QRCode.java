// Stand-in for QRGen (not served): the QR code of a text, encoded by ZXing (served) into a matrix
// of the size set in width and height.
package net.glxn.qrgen.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRCode {
  public final String text;
  public int width = 125;
  public int height = 125;

  public QRCode(String text) {
    this.text = text;
  }

  public BitMatrix createMatrix(String text) throws WriterException {
    return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
  }
}
