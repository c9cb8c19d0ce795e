/*
 * Shared one-argument function that configures a certificate transparency interceptor builder by
 * including every host matching "*.*", and leaves the builder's logger as it is. INSTANCE is
 * created once in the static initializer, so all callers share one object that holds no state.
 */
package app.network;

import com.appmattus.certificatetransparency.CTInterceptorBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CertificateTransparencyOn extends Lambda implements Function1 {
  public static final CertificateTransparencyOn INSTANCE;

  static {
    INSTANCE = new CertificateTransparencyOn();
  }

  @Override
  public Object invoke(Object certificateTransparencyInterceptor) {
    // A null argument passes the cast but is rejected by the check on the next line.
    CTInterceptorBuilder $this$certificateTransparencyInterceptor = (CTInterceptorBuilder) certificateTransparencyInterceptor;
    Intrinsics.checkNotNullParameter($this$certificateTransparencyInterceptor, "$this$certificateTransparencyInterceptor");
    final String pattern0 = "*.*";
    Intrinsics.checkNotNullParameter(pattern0, "$this$unaryPlus");
    Intrinsics.checkNotNullParameter(pattern0, "pattern");
    $this$certificateTransparencyInterceptor.includeHost(pattern0);
    return Unit.INSTANCE;
  }

  public CertificateTransparencyOn() {
    super(1);
  }

}
