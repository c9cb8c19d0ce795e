/*
 * Builds a ChannelOrderViewModel from a navigation destination. The destination's parcelled
 * context is rebuilt against the root platform context and must be a ChannelContext, and its
 * params string goes to AppUtils.parseJsonMap. A missing context, or a context of any other type,
 * ends in an IllegalStateException instead of a view model.
 */
package app.content.channelorder;

import app.ui.AppUtils;

import app.article.context.ChannelContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;

import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Implements the retrieval of arguments from a navigation destination for the [ChannelOrderViewModel].
 */
public final class ChannelOrderViewModelFactory implements ViewModelProvider.Factory {

  public final NavDestinationVariables navArgs;

  public final PlatformContext rootContext;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    ChannelContext context;
    ChannelOrderViewModel avm;
    // fromParcelable may give any ScreenContext or null, and the instanceof check below turns both
    // a null and a non-channel context into a null context.
    ScreenContext newInstance = ScreenContext.fromParcelable(this.navArgs.getContext(), this.rootContext);
    if (newInstance instanceof ChannelContext) {
      context = (ChannelContext) newInstance;
    } else {
      context = null;
    }


    if (context != null) {
      String str = this.navArgs.getParams();

      avm = new ChannelOrderViewModel(context, AppUtils.parseJsonMap(str));
      return (T) avm;
    }
    throw new IllegalStateException("Required value was null.".toString());
  }

  public ChannelOrderViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
    this.navArgs = navDestinationVariables;
    this.rootContext = platformContext;
  }
}
