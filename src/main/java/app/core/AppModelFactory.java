/*
 * Gives a ViewModelProvider the one view model held in components.appModel for any requested
 * class; the unchecked cast means a wrong class fails only where the result is used.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;

public final class AppModelFactory implements ViewModelProvider.Factory {
  public final AppComponent components;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Intrinsics.checkNotNullParameter(modelClass, "modelClass");
    return (T) this.components.appModel;
  }

  public AppModelFactory(AppComponent appComponents) {
    super();
    Intrinsics.checkNotNullParameter(appComponents, "appComponents");
    this.components = appComponents;
  }
}
