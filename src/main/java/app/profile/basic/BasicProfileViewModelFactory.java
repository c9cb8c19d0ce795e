/*
 * Builds a BasicProfileViewModel for a navigation destination. The parcelled context is rebuilt
 * against the root platform context and must be an ArticleContext, and the params string, when
 * present, is parsed into a map. A null context, or a context of any other type, ends in an
 * IllegalStateException.
 */
package app.profile.basic;

import app.article.context.ArticleContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;

import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Implements the retrieval of arguments from a navigation destination for the [BasicProfileViewModel].
 */
public final class BasicProfileViewModelFactory implements ViewModelProvider.Factory {

  public final NavDestinationVariables navArgs;

  public final PlatformContext rootContext;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    ArticleContext context;
    BasicProfileViewModel avm;
    ScreenContext newInstance = ScreenContext.fromParcelable(this.navArgs.getContext(), this.rootContext);
    if (newInstance instanceof ArticleContext) {
      context = (ArticleContext) newInstance;
    } else {
      context = null;
    }


    if (context != null) {
      String str = this.navArgs.getParams();

      // A missing params string yields a null map, which BasicProfileViewModel keeps and
      // createStyleContext later treats as having no style.
      avm = new BasicProfileViewModel(context, (str != null ? (Map) JsonSerializer.parseMap(str) : null));
      return (T) avm;
    }
    throw new IllegalStateException("Required value was null.".toString());
  }

  public BasicProfileViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
    this.navArgs = navDestinationVariables;
    this.rootContext = platformContext;
  }
}
