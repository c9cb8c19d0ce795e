/*
 * Creates the ArticleDetailViewModel for a navigation destination: the destination's parcelled
 * context is turned back into a screen context using the root platform context, and its optional
 * parameter string is parsed into a JSON map.
 */
package app.article.detail;

import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.article.context.ArticleContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleDetailViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navVariables;
    public final PlatformContext rootContext;

    public ArticleDetailViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(platformContext, "rootContext");
        this.navVariables = navDestinationVariables;
        this.rootContext = platformContext;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ScreenContext fromDeeplink = ScreenContext.fromParcelable(this.navVariables.getContext(), this.rootContext);
        // Only an ArticleContext is accepted; any other context type, or none, leads to the
        // IllegalStateException at the end.
        ArticleContext articleContext = fromDeeplink instanceof ArticleContext ? (ArticleContext) fromDeeplink : null;
        if (articleContext != null) {
            String params = this.navVariables.getParams();
            // A missing parameter string yields null parameters, not an empty map; the requested
            // modelClass is never checked.
            return (T) new ArticleDetailViewModel(articleContext, params == null ? null : (Map) JsonSerializer.parseMap(params));
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
