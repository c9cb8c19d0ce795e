/*
 * Creates BookmarkViewModel instances for navigation. It rebuilds the screen context from the
 * navigation arguments, parses the optional JSON params string into a map, and builds a
 * BookmarksLayout from that map's "style" entry. A missing context stops creation with an
 * exception, while missing params only mean the layout receives null. The requested modelClass is
 * not consulted.
 */
package app.bookmarks;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.grid.spacing.BookmarksLayout;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class BookmarkViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final PlatformContext rootContext;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The resolved context must not be null. A null context throws
        // IllegalStateException.
        ScreenContext resolved = ScreenContext.fromParcelable(navArgs.getContext(), rootContext);
        ScreenContext appContext;
        if (resolved != null) {
            appContext = resolved;
        } else {
            appContext = null;
        }
        if (appContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String params = navArgs.getParams();
        Map paramsMap;
        if (params == null) {
            paramsMap = null;
        } else {
            paramsMap = JsonSerializer.parseMap(params);
        }
        // Only the "style" entry of the params is read; with no params at all, null is passed to
        // BookmarksLayout.
        BookmarksLayout style = new BookmarksLayout(appContext, paramsMap != null ? JsonMapKt.getJsonAt(paramsMap, "style", false, 2).getAs(Map.class, true) : null);
        return (T) new BookmarkViewModel(appContext, style);
    }

    public BookmarkViewModelFactory(NavDestinationVariables navArgs, PlatformContext rootContext) {
        this.navArgs = navArgs;
        this.rootContext = rootContext;
    }
}
