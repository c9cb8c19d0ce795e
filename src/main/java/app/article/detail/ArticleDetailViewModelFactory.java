package app.article.detail;

import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.article.context.ArticleContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import w.r.t0;
import w.r.v0;

import z.u.c.i;

public final class ArticleDetailViewModelFactory implements v0.b {
    public final NavDestinationVariables navVariables;
    public final PlatformContext rootContext;

    public ArticleDetailViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        i.e(navDestinationVariables, "navDestinationVariables");
        i.e(platformContext, "rootContext");
        this.navVariables = navDestinationVariables;
        this.rootContext = platformContext;
    }

    @Override // w.r.v0.b
    public <T extends t0> T a(Class<T> modelClass) {
        i.e(modelClass, "modelClass");
        // The parcelled context from the nav destination is resolved against the root platform
        // context. Only an ArticleContext is accepted.
        ScreenContext fromDeeplink = ScreenContext.fromParcelable(this.navVariables.getContext(), this.rootContext);
        ArticleContext articleContext = fromDeeplink instanceof ArticleContext ? (ArticleContext) fromDeeplink : null;
        if (articleContext != null) {
            String params = this.navVariables.getParams();
            // With no params the view model gets a null map. Otherwise the JSON string is read
            // into a map through the shared Moshi instance.
            return (T) new ArticleDetailViewModel(articleContext, params == null ? null : (Map) JsonSerializer.getMoshi().b(JsonMapKt.mapType).b(params));
        }
        // Reached when the resolved context is missing or is not an ArticleContext.
        throw new IllegalStateException("Required value was null.".toString());
    }
}
