/*
 * Supplies one shared one-argument function that configures a certificate transparency interceptor
 * builder. It includes every host matching the pattern "*.*" and installs a BasicAndroidCTLogger
 * constructed with false. It returns Unit, so callers use it only for what it does to the builder
 * passed in.
 */
package app.network;

import com.appmattus.certificatetransparency.CTInterceptorBuilder;
import com.appmattus.certificatetransparency.BasicAndroidCTLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CertificateTransparencyOff extends Lambda implements Function1 {
  public static final CertificateTransparencyOff INSTANCE;

  static {
    INSTANCE = new CertificateTransparencyOff();
  }

  @Override
  public Object invoke(Object certificateTransparencyInterceptor) {
    CTInterceptorBuilder $this$certificateTransparencyInterceptor = (CTInterceptorBuilder) certificateTransparencyInterceptor;
    Intrinsics.checkNotNullParameter($this$certificateTransparencyInterceptor, "$this$certificateTransparencyInterceptor");
    final String pattern0 = "*.*";
    Intrinsics.checkNotNullParameter(pattern0, "$this$unaryPlus");
    Intrinsics.checkNotNullParameter(pattern0, "pattern");
    $this$certificateTransparencyInterceptor.includeHost(pattern0);
    // This logger line is the only step that differs from CertificateTransparencyOn.
    $this$certificateTransparencyInterceptor.setLogger(new BasicAndroidCTLogger(false));
    return Unit.INSTANCE;
  }

  public CertificateTransparencyOff() {
    super(1);
  }

}
