/*
 * Creates a MediaViewerViewModel for a media viewer destination. create restores the screen
 * context from the navigation variables against the root context, throwing IllegalStateException
 * when that gives null. It then decodes the optional JSON params with Moshi's map adapter and
 * casts the context to ArticleContext for the view model.
 */
package app.viewer.media;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.article.context.ArticleContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

public final class MediaViewerViewModelFactory implements ViewModelProvider.Factory {

    public final NavDestinationVariables navDestinationVariables;

    public final PlatformContext rootContext;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ScreenContext screenContext = ScreenContext.fromParcelable(this.navDestinationVariables.getContext(), this.rootContext);
        if (screenContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String params = this.navDestinationVariables.getParams();
        Map map;
        try {
        // No params give a null map, which the view model treats as having no type and a target
        // index of 0.
        map = params == null ? null : (Map) JsonSerializer.getMoshi().adapter(JsonMapKt.mapType).fromJson(params);
        } catch (java.io.IOException e) {
            // Moshi declares the checked exception; the params were written by the app itself.
            throw new java.io.UncheckedIOException(e);
        }
        // The cast throws ClassCastException if the restored context is not an ArticleContext.
        return (T) new MediaViewerViewModel((ArticleContext) screenContext, map);
    }

    public MediaViewerViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }

}
