/*
 * Builds a MessengerViewModel from navigation arguments. It restores the screen context from
 * navArgs against the root platform context, accepts a context of any ScreenContext type, and
 * parses the optional JSON params string into a map.
 */
package app.group.viewmodel;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class GroupViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final PlatformContext rootContext;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Map<String, ? extends Object> map;
        ScreenContext screenContext = ScreenContext.fromParcelable(this.navArgs.getContext(), this.rootContext);
        // Only a null context is rejected here, and no type check is made. The tab bar flag is not
        // touched.
        if (screenContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String params = this.navArgs.getParams();
        if (params == null) {
            map = null;
        } else {
            map = JsonSerializer.parseMap(params);
        }
        // When no params were passed, the model receives a null map.
        return (T) new MessengerViewModel(screenContext, map);
    }

    public GroupViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        this.navArgs = navDestinationVariables;
        this.rootContext = platformContext;
    }
}
