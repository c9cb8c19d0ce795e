/*
 * Creates a PluginViewModel for a navigation destination. It rebuilds the ScreenContext from the
 * parcelled context and the root platform context. The optional JSON params string is parsed into
 * a Map with Moshi, and its "style" entry, cast to a Map, configures a WebViewTabBar. The context,
 * full params map and tab bar then go to the model. A missing context throws
 * IllegalStateException.
 */
package app.plugin;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.navbar.button.WebViewTabBar;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

public final class StyledViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables destinationVariables;
    public final PlatformContext rootContext;

    public StyledViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ScreenContext screenContext = ScreenContext.fromParcelable(this.destinationVariables.getContext(), this.rootContext);
        if (screenContext != null) {
            String params = this.destinationVariables.getParams();
            Map map = null;
            // A null params string leaves map null, so both the tab bar style and the model's
            // params are null.
            if (params != null) {
                try {
                map = (Map) JsonSerializer.getMoshi().adapter(JsonMapKt.getMapType()).fromJson(params);
                } catch (java.io.IOException e) {
                    // Moshi declares the checked exception; the params were written by the app itself.
                    throw new java.io.UncheckedIOException(e);
                }
            }
            WebViewTabBar tabBar = new WebViewTabBar(screenContext,
                    map != null ? JsonMapKt.getJsonAt(map, "style", false, 2).cast(Map.class, true) : null);
            // The requested modelClass is not checked; the caller must ask for a type compatible
            // with PluginViewModel.
            return (T) new PluginViewModel(screenContext, map, tabBar);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
