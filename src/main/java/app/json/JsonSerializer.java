package app.json;

import app.ui.badge.TabType;

import c.m.a.m;
import c.n.a.b0_2;
import c.n.a.o;

import com.renmetix.androidcore.json.SerializeNulls;

import java.util.Date;

import z.u.c.i;
import z.u.c.j;

public final class JsonSerializer {
  public static final z.c_2 moshiLazy = m.r1(
      z.d.PUBLICATION,
      MoshiInitializer.INSTANCE
  );

  /**
   * All callers get the instance produced by MoshiInitializer through moshiLazy.
   */
  public static final b0_2 getMoshi() {
    return (b0_2) moshiLazy.getValue();
  }

  /**
   * Serializes through the String adapter, so the result is JSON text, not the raw value.
   */
  public static final String toJson(String value) {
    i.e(value, "value");
    o<String> adapter = getMoshi().a(String.class);
    i.d(adapter, "adapter(T::class.java)");
    String json = adapter.e(value);
    i.d(json, "moshiSingleton.adapter<String>().toJson(value)");
    return json;
  }

  public static final class MoshiInitializer extends j implements z.u.b.a {
    public static final MoshiInitializer INSTANCE = new MoshiInitializer();

    public MoshiInitializer() {
      super(0);
    }

    @Override
    public Object invoke() {
      b0_2.a builder = new b0_2.a();
      // The SerializeNulls factory is registered before the TabType and Date adapters. Keep that
      // order when adding entries, because Moshi consults them in registration order.
      builder.a(SerializeNulls.Companion.JSON_ADAPTER_FACTORY);
      builder.b(TabType.class, TabType.typeAdapter);
      builder.b(Date.class, (new DateTypeAdapter()).d());
      b0_2 moshi = new b0_2(builder);
      i.d(moshi, "Builder()\n    .add(SerializeNulls.JSON_ADAPTER_FACTORY)\n    .add(TabType::class.java, TabType.typeAdapter)\n    .add(Date::class.java, DateFigureItOutAdapter().nullSafe())\n    .build()");
      return moshi;
    }
  }
}
