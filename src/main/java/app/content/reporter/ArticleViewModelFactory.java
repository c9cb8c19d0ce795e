/*
 * Builds an EditPostViewModel for a navigation destination. Because it extends
 * AbstractSavedStateViewModelFactory, the model receives a SavedStateHandle. create first rebuilds
 * the ScreenContext from the destination's parcelled context and the root platform context. It
 * then parses the optional JSON params string into a Map with Moshi and passes the context, map
 * and handle to the model.
 */
package app.content.reporter;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

public final class ArticleViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final NavDestinationVariables destinationVariables;
    public final PlatformContext rootContext;

    public ArticleViewModelFactory(SavedStateRegistryOwner owner, Bundle bundle, NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
        super(owner, null);
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }

    @Override
    public <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        ScreenContext contextParams = ScreenContext.fromParcelable(this.destinationVariables.getContext(), this.rootContext);
        // A context that cannot be restored skips all parsing and ends in the
        // IllegalStateException below.
        if (contextParams != null) {
            String params = this.destinationVariables.getParams();
            Map map;
            try {
            // A null params string leaves map null without calling Moshi; malformed JSON raises
            // the IOException handled below.
            map = params == null ? null : (Map) JsonSerializer.getMoshi().adapter(JsonMapKt.getMapType()).fromJson(params);
            } catch (java.io.IOException e) {
                // Moshi declares the checked exception; the params were written by the app itself.
                throw new java.io.UncheckedIOException(e);
            }
            // modelClass is not consulted, so this always returns an EditPostViewModel, and the
            // caller must ask for a compatible type.
            return (T) new EditPostViewModel(contextParams, map, handle);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
