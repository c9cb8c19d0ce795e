/*
 * Retrofit converter factory that turns parameters annotated with RawBody into strings by writing
 * them as JSON with Moshi. For any other parameter it returns null, which leaves the conversion to
 * Retrofit's other factories.
 */
package app.network;

import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class StringConverterFactory extends Converter.Factory {
  public final Moshi moshi;

  public StringConverterFactory(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    this.moshi = moshi;
  }

  @Override
  public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(annotations, "annotations");
    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
    boolean noneIsRaw = false;
    int length = annotations.length;
    int i2 = 0;
    // Scans the annotations for a RawBody; reaching the end without finding one sets noneIsRaw.
    while (true) {
      if (i2 >= length) {
        noneIsRaw = true;
        break;
      } else if (annotations[i2] instanceof RawBody) break;
      else i2++;
    }
    if (noneIsRaw) {
      return null;
    }
    return new Converter() {
      @Override
      public Object convert(Object value) {
        // The adapter for the declared parameter type is looked up on every conversion; e.g. a
        // list parameter becomes its JSON array text.
        return StringConverterFactory.this.moshi.adapter(type).toJson(value);
      }

    };
  }
}
