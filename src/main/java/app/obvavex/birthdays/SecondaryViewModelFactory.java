/*
 * Builds the BirthdaysViewModel for a navigation destination. create rebuilds a ScreenContext from
 * the parcelled destination context and the root PlatformContext, accepts only a BirthdayContext,
 * and passes the view model the JSON params parsed into a map.
 */
package app.obvavex.birthdays;

import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.article.context.BirthdayContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class SecondaryViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables args;
    public final PlatformContext rootContext;

    public SecondaryViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(platformContext, "rootContext");
        this.args = navDestinationVariables;
        this.rootContext = platformContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ScreenContext fromParcelable = ScreenContext.fromParcelable(this.args.getContext(), this.rootContext);
        // A context of any other type, or none, leaves birthdayContext null, so create throws
        // IllegalStateException instead of building a view model.
        BirthdayContext birthdayContext = fromParcelable instanceof BirthdayContext ? (BirthdayContext) fromParcelable : null;
        if (birthdayContext != null) {
            String params = this.args.getParams();
            Map map = null;
            // Null params give a null map; a Moshi IOException is rethrown unchecked because
            // create cannot declare it.
            if (params != null) {
                try {
                map = (Map) JsonSerializer.getMoshi().adapter(JsonMapKt.mapType).fromJson(params);
                } catch (java.io.IOException e) {
                    // Moshi declares the checked exception; the params were written by the app itself.
                    throw new java.io.UncheckedIOException(e);
                }
            }
            return (T) new BirthdaysViewModel(birthdayContext, map);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
