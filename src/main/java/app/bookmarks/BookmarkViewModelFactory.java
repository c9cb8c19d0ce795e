package app.bookmarks;

import platform.core.context.AppContext;
import platform.core.context.BaseContext;
import platform.core.context.RootContext;
import platform.json.JsonProvider;
import platform.json.JsonUtils;
import platform.ui.style.CellStyle;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds a BookmarkViewModel from navigation arguments. modelClass is not consulted, so the cast
 * to T is unchecked.
 */
public final class BookmarkViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final RootContext rootContext;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The resolved context must be an AppContext. A null or any other type throws
        // IllegalStateException.
        BaseContext resolved = BaseContext.resolve(navArgs.getContext(), rootContext);
        AppContext appContext;
        if (resolved instanceof AppContext) {
            appContext = (AppContext) resolved;
        } else {
            appContext = null;
        }
        if (appContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        // params is optional JSON. When it is absent, the style is built with a null map.
        // Otherwise only the "style" entry of the parsed map is used.
        String params = navArgs.getParams();
        Map paramsMap;
        if (params == null) {
            paramsMap = null;
        } else {
            paramsMap = (Map) JsonProvider.getInstance().adapter(JsonUtils.MAP_TYPE).fromJson(params);
        }
        CellStyle style = new CellStyle(appContext, paramsMap != null ? JsonUtils.get(paramsMap, "style", false, 2).value(Map.class, true) : null);
        return (T) new BookmarkViewModel(appContext, style);
    }

    public BookmarkViewModelFactory(NavDestinationVariables navArgs, RootContext rootContext) {
        this.navArgs = navArgs;
        this.rootContext = rootContext;
    }
}
