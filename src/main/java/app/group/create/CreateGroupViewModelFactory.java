/*
 * Builds a NewGroupViewModel2 from navigation arguments. It restores the screen context from
 * navArgs against the root platform context, requires that context to be a CollectionContext, and
 * parses the optional JSON params string into a map. It then hides the tab bar on the context and
 * passes the context and map to the model.
 */
package app.group.create;

import app.article.context.CollectionContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CreateGroupViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final PlatformContext rootContext;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Map<String, ? extends Object> map;
        ScreenContext screenContext = ScreenContext.fromParcelable(this.navArgs.getContext(), this.rootContext);
        // A context of any other ScreenContext type is treated like a null one and ends in the
        // IllegalStateException below.
        if (!(screenContext instanceof CollectionContext)) {
            screenContext = null;
        }
        CollectionContext collectionContext = (CollectionContext) screenContext;
        if (collectionContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String params = this.navArgs.getParams();
        if (params == null) {
            // Without a params string the model gets a null map.
            map = null;
        } else {
            map = JsonSerializer.parseMap(params);
        }
        // The flag is set on the context before the view model is built from it.
        collectionContext.hideTabBar = true;
        return (T) new NewGroupViewModel2(collectionContext, map);
    }

    public CreateGroupViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        this.navArgs = navDestinationVariables;
        this.rootContext = platformContext;
    }
}
