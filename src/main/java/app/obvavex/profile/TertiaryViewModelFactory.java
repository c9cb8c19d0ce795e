/*
 * Builds the ProfileScreenViewModel for a navigation destination, together with the
 * ProfileDetailViewModel that sets up its top bar. create rebuilds the ScreenContext from the
 * parcelled destination context and the root PlatformContext, requires a ProfileContext, parses
 * the JSON params into a map, and passes the same context to both view models.
 */
package app.obvavex.profile;

import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.article.context.PlatformContext;
import app.article.context.ProfileContext;
import app.article.context.ScreenContext;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class TertiaryViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables args;
    public final PlatformContext rootContext;

    public TertiaryViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(platformContext, "rootContext");
        this.args = navDestinationVariables;
        this.rootContext = platformContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ScreenContext fromParcelable = ScreenContext.fromParcelable(this.args.getContext(), this.rootContext);
        // Any other context type leaves profileContext null, and create throws
        // IllegalStateException.
        ProfileContext profileContext = fromParcelable instanceof ProfileContext ? (ProfileContext) fromParcelable : null;
        if (profileContext != null) {
            String params = this.args.getParams();
            Map map = null;
            // With null params, parsing is skipped and both view models receive null.
            if (params != null) {
                try {
                map = (Map) JsonSerializer.getMoshi().adapter(JsonMapKt.mapType).fromJson(params);
                } catch (java.io.IOException e) {
                    // Moshi declares the checked exception; the params were written by the app itself.
                    throw new java.io.UncheckedIOException(e);
                }
            }
            // The detail view model gets overrides taken from the "style" entry of the parsed map,
            // or null when there are no params; the screen view model receives the whole map.
            ProfileDetailViewModel profileDetailViewModel = new ProfileDetailViewModel(profileContext, map == null ? null : (Map) JsonMapKt.getJsonAt(map, "style", false, 2).b(Map.class, true));
            return (T) new ProfileScreenViewModel(profileContext, map, profileDetailViewModel);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
