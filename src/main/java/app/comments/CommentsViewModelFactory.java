/*
 * Builds the comments view model for a navigation destination. The destination's saved context is
 * rebuilt against the root platform context, and its optional params string is parsed into a map.
 * A context that cannot be restored fails fast with IllegalStateException, while absent params
 * simply pass a null map on to the view model.
 */
package app.comments;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.ui.AppUtils;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CommentsViewModelFactory extends Object implements ViewModelProvider.Factory {
   public final NavDestinationVariables destinationVariables;
   public final PlatformContext rootContext;

   public CommentsViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
      this.destinationVariables = navDestinationVariables;
      this.rootContext = rootContext;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      // fromParcelable can yield null here, and that case is handled by the else branch below
      // rather than passed on.
      ScreenContext screenContext = ScreenContext.fromParcelable(this.destinationVariables.getContext(), this.rootContext);
      if (screenContext != null) {
         String params = this.destinationVariables.getParams();
         Map paramMap;
         if (params != null) {
            // Params must be a JSON string that parses into a map; anything else gives null.
            paramMap = AppUtils.parseJsonMap(params);
         } else {
            // Without params the view model receives null, not an empty map.
            paramMap = null;
         }

         // Whatever modelClass is asked for, a CommentsViewModel is returned.
         return (T)(new CommentsViewModel(screenContext, paramMap));
      } else {
         // Reached only when the saved destination context could not be restored.
         throw new IllegalStateException("Required value was null.".toString());
      }
   }
}
