package app.core;

import w.r.t0;
import w.r.v0;
import z.u.c.i;

public final class AppModelFactory implements v0.b {
  public final AppComponent components;

  /**
   * Returns appModel for any modelClass; the unchecked cast only fails where the caller uses the
   * result.
   */
  @Override
  public <T extends t0> T a(Class<T> modelClass) {
    i.e(modelClass, "modelClass");
    return (T) this.components.appModel;
  }

  public AppModelFactory(AppComponent appComponents) {
    super();
    i.e(appComponents, "appComponents");
    this.components = appComponents;
  }
}
