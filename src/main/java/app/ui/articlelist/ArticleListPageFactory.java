/*
 * Creates the ArticleListPage for a navigation destination. It restores a ScreenContext from the
 * parcelled context with rootContext and requires it to be a ChannelContext. A null or any other
 * kind of context throws IllegalStateException. A params JSON string, when present, is parsed into
 * a map through AppUtils; otherwise null is passed. The cast to T is unchecked, so callers should
 * request ArticleListPage.
 */
package app.ui.articlelist;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.article.context.ChannelContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.ui.AppUtils;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

// Factory to extract ChannelContext from navigation graph arguments
public final class ArticleListPageFactory implements ViewModelProvider.Factory {

  public final PlatformContext rootContext;
  public final NavDestinationVariables navVariables;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Intrinsics.checkNotNullParameter(modelClass, "modelClass");
    ScreenContext screenContext = ScreenContext.fromParcelable(navVariables.getContext(), rootContext);
    ChannelContext channelContext = null;
    // A context of the wrong type leaves channelContext null, so it reaches the same exception as
    // a missing one.
    if (screenContext instanceof ChannelContext) {
      channelContext = (ChannelContext)screenContext;
    }
    if (channelContext == null) {
      throw new IllegalStateException("Required value was null.");
    } else {
      String params = navVariables.getParams();
      return (T)(new ArticleListPage(channelContext, params != null? AppUtils.parseJsonMap(params) : null));
    }
  }

  public ArticleListPageFactory(NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
    Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
    Intrinsics.checkNotNullParameter(rootContext, "rootContext");
    this.rootContext = rootContext;
    this.navVariables = navDestinationVariables;
  }
}
