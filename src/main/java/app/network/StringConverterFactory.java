package app.network;

import c.n.a.b0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Produces string converters only for parameters carrying RawBody.
 */
public final class StringConverterFactory extends f0.h.a {
  public final b0_2 moshi;

  public StringConverterFactory(b0_2 moshi) {
    z.u.c.i.e(moshi, "moshi");
    this.moshi = moshi;
  }

  @Override
  public f0.h<?, String> c(Type type, Annotation[] annotations, f0.b0_2 retrofit) {
    z.u.c.i.e(type, "type");
    z.u.c.i.e(annotations, "annotations");
    z.u.c.i.e(retrofit, "retrofit");
    boolean noneIsRaw = false;
    int length = annotations.length;
    int i2 = 0;
    // noneIsRaw is set only when the scan runs past the last annotation without finding RawBody.
    while (true) {
      if (i2 >= length) {
        noneIsRaw = true;
        break;
      } else if (annotations[i2] instanceof RawBody) break;
      else i2++;
    }
    if (noneIsRaw) {
      // Returning null declines the parameter, so another converter handles it.
      return null;
    }
    return new f0.h() {
      @Override
      public Object a(Object value) {
        return StringConverterFactory.this.moshi.b(type).e(value);
      }

    };
  }
}
