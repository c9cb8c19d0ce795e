/*
 * Holds one lazily built Moshi instance, configured with a nulls-serializing factory plus TabType
 * and Date adapters, and offers helpers that parse JSON object text into a map and encode a string
 * as a JSON literal. MoshiInitializer supplies the build step to the lazy, and both the moshi
 * field and getMoshi read the value the lazy holds.
 */
package app.json;

import app.ui.badge.TabType;

import kotlin.LazyKt;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;

import com.renmetix.androidcore.json.SerializeNulls;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class JsonSerializer {
  /**
   * Must stay above the moshi field, whose initializer reads it while static fields are set top to
   * bottom; PUBLICATION mode lets concurrent first calls each run the initializer, but every
   * caller gets the first value stored.
   */
  public static final Lazy moshiLazy = LazyKt.lazy(
      LazyThreadSafetyMode.PUBLICATION,
      MoshiInitializer.INSTANCE
  );

  /** The same instance, for Kotlin callers (JsonSerializer.moshi). */
  public static final Moshi moshi = getMoshi();

  public static final Moshi getMoshi() {
    return (Moshi) moshiLazy.getValue();
  }

  /**
   * Parses JSON object text (a screen's params) into a map, as adapter(JsonMapKt.mapType).fromJson
   * does; for Java callers that cannot declare the IOException (ViewModelProvider.Factory.create),
   * a parse failure comes as UncheckedIOException.
   */
  public static final Map<String, Object> parseMap(String json) {
    try {
      // Malformed text raises Moshi's JsonEncodingException, an IOException, and is wrapped; a
      // JsonDataException for a wrong value type is unchecked and passes through unwrapped.
      return (Map<String, Object>) getMoshi().adapter(JsonMapKt.mapType).fromJson(json);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static final String toJson(String value) {
    Intrinsics.checkNotNullParameter(value, "value");
    // The String adapter writes a JSON string literal, so a"b comes out as "a\"b", quotes and
    // escape included.
    JsonAdapter<String> adapter = getMoshi().adapter(String.class);
    Intrinsics.checkNotNullExpressionValue(adapter, "adapter(T::class.java)");
    String json = adapter.toJson(value);
    Intrinsics.checkNotNullExpressionValue(json, "moshiSingleton.adapter<String>().toJson(value)");
    return json;
  }

  public static final class MoshiInitializer extends Lambda implements Function0 {
    public static final MoshiInitializer INSTANCE = new MoshiInitializer();

    public MoshiInitializer() {
      super(0);
    }

    @Override
    public Object invoke() {
      // Moshi consults registered factories in the order added, so the nulls factory is asked
      // before the TabType and Date adapters for every type.
      Moshi.Builder builder = new Moshi.Builder();
      builder.add(SerializeNulls.JSON_ADAPTER_FACTORY);
      builder.add(TabType.class, TabType.typeAdapter);
      // nullSafe maps JSON null to a null Date and back without calling the wrapped adapter.
      builder.add(Date.class, (new DateFigureItOutAdapter()).nullSafe());
      Moshi moshi = builder.build();
      Intrinsics.checkNotNullExpressionValue(moshi, "Builder()\n    .add(SerializeNulls.JSON_ADAPTER_FACTORY)\n    .add(TabType::class.java, TabType.typeAdapter)\n    .add(Date::class.java, DateFigureItOutAdapter().nullSafe())\n    .build()");
      return moshi;
    }
  }
}
