package app.network;

import app.ct.b;
import c.c.a.i.f.o.a;

/**
 * Configuration block that adds a single "*.*" host pattern to the interceptor builder. It sets
 * nothing else on the builder.
 */
public final class CertificateTransparencyOn extends z.u.c.j implements z.u.b.l {
  public static final CertificateTransparencyOn INSTANCE;

  static {
    INSTANCE = new CertificateTransparencyOn();
  }

  @Override
  public Object i(Object certificateTransparencyInterceptor) {
    b $this$certificateTransparencyInterceptor = (b) certificateTransparencyInterceptor;
    z.u.c.i.e($this$certificateTransparencyInterceptor, "$this$certificateTransparencyInterceptor");
    final String pattern0 = "*.*";
    z.u.c.i.e(pattern0, "$this$unaryPlus");
    z.u.c.i.e(pattern0, "pattern");
    $this$certificateTransparencyInterceptor.a.add(new a(pattern0));
    return z.n.a;
  }

  public CertificateTransparencyOn() {
    super(1);
  }

}
