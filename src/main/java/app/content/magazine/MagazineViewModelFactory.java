/*
 * Builds the magazine view model for a navigation destination. The saved context is restored
 * against the root context and must be a ChannelContext; any other type, or a failed restore, ends
 * in IllegalStateException. When a params string is present, it is parsed with Moshi's adapter for
 * the shared map type, and the resulting map, or null, is handed to the view model.
 */
package app.content.magazine;

import app.article.context.ChannelContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class MagazineViewModelFactory extends Object implements ViewModelProvider.Factory {
   public final NavDestinationVariables destinationVariables;
   public final PlatformContext rootContext;

   public MagazineViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
      this.destinationVariables = navDestinationVariables;
      this.rootContext = rootContext;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      ScreenContext screenContext = ScreenContext.fromParcelable(this.destinationVariables.getContext(), this.rootContext);
      ChannelContext channelContext;
      // instanceof is false for null, so a failed restore also falls through to the error branch.
      if (screenContext instanceof ChannelContext) {
         channelContext = (ChannelContext)screenContext;
      } else {
         channelContext = null;
      }

      if (channelContext != null) {
         String params = this.destinationVariables.getParams();
         Map paramMap;
         if (params != null) {
            try {
            // An IOException from parsing is rethrown wrapped in IllegalStateException, so
            // unreadable params stop creation instead of yielding a null map.
            paramMap = (Map)JsonSerializer.getMoshi().adapter(JsonMapKt.mapType).fromJson(params);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
         } else {
            paramMap = null;
         }

         // modelClass is ignored; a MagazineViewModel is returned for any requested class.
         return (T)(new MagazineViewModel(channelContext, paramMap));
      } else {
         throw new IllegalStateException("Required value was null.".toString());
      }
   }
}
