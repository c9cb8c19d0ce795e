/*
 * Creates a NotificationCenterViewModel for navigation. It rebuilds the screen context from the
 * navigation arguments, throwing IllegalStateException when that yields null, and hands over the
 * optional params string parsed into a JSON map.
 */
package app.notificationcenter;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.ui.AppUtils;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class PollViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final PlatformContext rootContext;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ScreenContext appContext = ScreenContext.fromParcelable(navArgs.getContext(), rootContext);
        if (appContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String params = navArgs.getParams();
        // Missing params give a null map, which the view model receives as is.
        Map paramsMap = params == null ? null : AppUtils.parseJsonMap(params);
        return (T) new NotificationCenterViewModel(appContext, paramsMap);
    }

    public PollViewModelFactory(NavDestinationVariables navArgs, PlatformContext rootContext) {
        this.navArgs = navArgs;
        this.rootContext = rootContext;
    }
}
