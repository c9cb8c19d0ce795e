/*
 * Creates an IndexViewModel for a navigation destination from its parcelled context, rebuilt
 * against the root platform context, and from its optional JSON params. Unlike the channel-order
 * and profile factories, it accepts any non-null ScreenContext.
 */
package app.index;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;

import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Implements the retrieval of arguments from a navigation destination for the [IndexViewModel].
 */
public final class IndexViewModelFactory implements ViewModelProvider.Factory {

  public final NavDestinationVariables navArgs;

  public final PlatformContext rootContext;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    IndexViewModel ivm;
    ScreenContext newInstance = ScreenContext.fromParcelable(this.navArgs.getContext(), this.rootContext);
    if (newInstance != null) {
      String str = this.navArgs.getParams();
      // A missing params string gives a null map rather than an empty one. modelClass is ignored,
      // so the result is always an IndexViewModel.
      ivm = new IndexViewModel(newInstance, (str != null ? (Map) JsonSerializer.parseMap(str) : null));
      return (T) ivm;
    }
    throw new IllegalStateException("Required value was null.".toString());
  }

  public IndexViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
    this.navArgs = navDestinationVariables;
    this.rootContext = platformContext;
  }
}
