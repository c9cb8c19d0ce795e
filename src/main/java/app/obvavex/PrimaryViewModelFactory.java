/*
 * Builds the ObvaVexViewModel for a navigation destination. create rebuilds a ScreenContext from
 * the destination's parcelled context and the root PlatformContext, requires it to be a
 * CollectionContext, and parses the optional JSON params string into a map with the shared Moshi
 * instance. The constructor takes the navigation variables and the root context and keeps them for
 * every later create call.
 */
package app.obvavex;

import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.article.context.CollectionContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class PrimaryViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables args;
    public final PlatformContext rootContext;

    public PrimaryViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(platformContext, "rootContext");
        this.args = navDestinationVariables;
        this.rootContext = platformContext;
    }

    /**
     * Always returns a ObvaVexViewModel whatever class is requested; the unchecked cast means
     * a mismatch shows up only where the caller uses the result.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ScreenContext fromParcelable = ScreenContext.fromParcelable(this.args.getContext(), this.rootContext);
        // Any other ScreenContext subtype, or null, leaves collectionContext null, and create then
        // throws the IllegalStateException below.
        CollectionContext collectionContext = fromParcelable instanceof CollectionContext ? (CollectionContext) fromParcelable : null;
        if (collectionContext != null) {
            String params = this.args.getParams();
            Map map = null;
            // Missing params are allowed and give the view model a null map; a Moshi read failure
            // is wrapped as UncheckedIOException because Factory.create declares no checked
            // exceptions.
            if (params != null) {
                try {
                map = (Map) JsonSerializer.getMoshi().adapter(JsonMapKt.mapType).fromJson(params);
                } catch (java.io.IOException e) {
                    // Moshi declares the checked exception; the params were written by the app itself.
                    throw new java.io.UncheckedIOException(e);
                }
            }
            return (T) new ObvaVexViewModel(collectionContext, map);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
