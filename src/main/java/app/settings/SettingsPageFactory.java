/*
 * Creates a SettingsViewModel for a navigation destination. It restores the ScreenContext from the
 * parcelled context with rootContext and throws IllegalStateException when that gives null. It
 * parses the optional params JSON into a map, or passes null. The cast to T is unchecked, so
 * callers should request SettingsViewModel.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsPageFactory implements ViewModelProvider.Factory {

  public final PlatformContext rootContext;
  public final NavDestinationVariables navVariables;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Intrinsics.checkNotNullParameter(modelClass, "modelClass");
    ScreenContext context = ScreenContext.fromParcelable(navVariables.getContext(), rootContext);
    if (context == null) {
      throw new IllegalStateException("Required value was null.");
    } else {
      String params = navVariables.getParams();
      return (T)(new SettingsViewModel(context, params != null? (Map)JsonSerializer.parseMap(params) : null));
    }
  }

  /**
   * Both references must be non-null; they are only read later, in create.
   */
  public SettingsPageFactory(NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
    Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
    Intrinsics.checkNotNullParameter(rootContext, "rootContext");
    this.rootContext = rootContext;
    this.navVariables = navDestinationVariables;
  }
}
