/*
 * Builds a SearchViewModel by restoring the screen context from the navigation destination's
 * parcelable and pairing it with the search channel in a ChannelContext. If JSON params are
 * present, they are parsed and their "style" sub-map is handed to a SearchEmptyScreen. If the
 * screen context cannot be restored, create throws IllegalStateException instead of returning
 * null.
 */
package app.article.search;

import app.article.context.ChannelContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.article2.Channel;
import app.grid.spacing.SearchEmptyScreen;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Creates the {@link SearchViewModel} for the search channel from the navigation destination's
 * context and JSON params.
 */
public final class SearchViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navVariables;
    public final PlatformContext rootContext;
    public final Channel searchChannel;

    public SearchViewModelFactory(NavDestinationVariables navVariables, PlatformContext rootContext, Channel searchChannel) {
        Intrinsics.checkNotNullParameter(navVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        Intrinsics.checkNotNullParameter(searchChannel, "searchChannel");
        this.navVariables = navVariables;
        this.rootContext = rootContext;
        this.searchChannel = searchChannel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ScreenContext screenContext = ScreenContext.fromParcelable(navVariables.getContext(), rootContext);
        // A null screen context goes to the throw in the else branch, so no view model is built
        // without one.
        if (screenContext != null) {
            ChannelContext context = new ChannelContext(searchChannel, screenContext);
            String jsonParams = navVariables.getParams();
            // With no params string, params stays null, and the style map passed below is null as
            // well.
            Map<String, Object> params = jsonParams == null ? null : (Map<String, Object>) JsonSerializer.parseMap(jsonParams);
            // Only the "style" entry of the params reaches the style object; the rest of the
            // parsed map is not kept by this factory.
            SearchEmptyScreen style = new SearchEmptyScreen(screenContext, params == null ? null : JsonMapKt.getJsonAt(params, "style", false, 2).getAs(Map.class, true));
            // Unchecked cast: a SearchViewModel is returned whatever modelClass is requested.
            return (T) new SearchViewModel(context, style);
        } else {
            throw new IllegalStateException("Required value was null.".toString());
        }
    }
}
