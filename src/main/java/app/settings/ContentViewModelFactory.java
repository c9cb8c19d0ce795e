/*
 * Creates the view model for a profile detail destination from its navigation variables. create
 * restores the screen context from the parcelled context against the root context, failing with
 * IllegalStateException when that yields null. It then parses the optional JSON params into a map
 * and passes the map, the form id and the category-picker flag to a ProfilePage.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

public final class ContentViewModelFactory implements ViewModelProvider.Factory {

    public final String detailFormId;

    public final boolean isCategoryPicker;

    public final NavDestinationVariables navDestinationVariables;

    public final PlatformContext rootContext;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ScreenContext screenContext = ScreenContext.fromParcelable(this.navDestinationVariables.getContext(), this.rootContext);
        if (screenContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String params = this.navDestinationVariables.getParams();
        // Absent params give a null map, not an empty one.
        Map map = params == null ? null : (Map) JsonSerializer.parseMap(params);
        // modelClass is not consulted; the ProfilePage is cast to T as it is.
        return (T) new ProfilePage(screenContext, map, this.detailFormId, this.isCategoryPicker);
    }

    public ContentViewModelFactory(String detailFormId, boolean isCategoryPicker, NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
        this.detailFormId = detailFormId;
        this.isCategoryPicker = isCategoryPicker;
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }
}
