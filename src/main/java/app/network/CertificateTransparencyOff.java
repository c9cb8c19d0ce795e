package app.network;

import app.ct.b;
import c.c.a.i.f.o.a;

/**
 * Keep the pattern identical to CertificateTransparencyOn. The two blocks differ only in the d
 * assignment below.
 */
public final class CertificateTransparencyOff extends z.u.c.j implements z.u.b.l {
  public static final CertificateTransparencyOff INSTANCE;

  static {
    INSTANCE = new CertificateTransparencyOff();
  }

  @Override
  public Object i(Object certificateTransparencyInterceptor) {
    b $this$certificateTransparencyInterceptor = (b) certificateTransparencyInterceptor;
    z.u.c.i.e($this$certificateTransparencyInterceptor, "$this$certificateTransparencyInterceptor");
    final String pattern0 = "*.*";
    z.u.c.i.e(pattern0, "$this$unaryPlus");
    z.u.c.i.e(pattern0, "pattern");
    $this$certificateTransparencyInterceptor.a.add(new a(pattern0));
    $this$certificateTransparencyInterceptor.d = new c.c.a.a(false);
    return z.n.a;
  }

  public CertificateTransparencyOff() {
    super(1);
  }

}
