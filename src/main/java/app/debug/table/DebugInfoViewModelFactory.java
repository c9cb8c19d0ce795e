/*
 * Creates DebugInfoViewModel from navigation variables. It restores the ScreenContext from the
 * destination's parcelable context against the root context, then parses the optional JSON params
 * string into a map. A TopBarConfig is built from that map's "style" entry decoded as a Map. When
 * no params string is given, the TopBarConfig receives a null style map instead.
 */
package app.debug.table;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.navbar.button.TopBarConfig;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class DebugInfoViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables destinationVariables;
    public final PlatformContext rootContext;

    public DebugInfoViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ScreenContext screenContext = ScreenContext.fromParcelable(this.destinationVariables.getContext(), this.rootContext);
        // A context that cannot be restored fails at once with IllegalStateException, rather than
        // creating a screen with no context.
        if (screenContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String params = this.destinationVariables.getParams();
        Map map = null;
        Map paramsMap;
        if (params == null) {
            paramsMap = null;
        } else {
            paramsMap = (Map) JsonSerializer.parseMap(params);
        }
        // The root context goes to TopBarConfig together with the decoded style, so the bar's look
        // can depend on both.
        TopBarConfig style = new TopBarConfig(this.rootContext, paramsMap != null ? JsonMapKt.getJsonAt(paramsMap, "style", false, 2).decode(Map.class, true) : map);
        return (T) new DebugInfoViewModel(screenContext, style);
    }
}
