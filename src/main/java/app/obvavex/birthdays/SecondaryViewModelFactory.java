package app.obvavex.birthdays;

import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.article.context.BirthdayContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import w.r.t0;
import w.r.v0;

import z.u.c.i;

public final class SecondaryViewModelFactory implements v0.b {
    public final NavDestinationVariables args;
    public final PlatformContext rootContext;

    public SecondaryViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        i.e(navDestinationVariables, "navDestinationVariables");
        i.e(platformContext, "rootContext");
        this.args = navDestinationVariables;
        this.rootContext = platformContext;
    }

    /**
     * Always returns a BirthdaysViewModel whatever class is requested; the unchecked cast means a
     * mismatch shows up only where the caller uses the result.
     */
    @Override
    public <T extends t0> T a(Class<T> modelClass) {
        i.e(modelClass, "modelClass");
        ScreenContext fromParcelable = ScreenContext.fromParcelable(this.args.getContext(), this.rootContext);
        // Any context that is not a BirthdayContext, including null, ends in the
        // IllegalStateException below.
        BirthdayContext birthdayContext = fromParcelable instanceof BirthdayContext ? (BirthdayContext) fromParcelable : null;
        if (birthdayContext != null) {
            String params = this.args.getParams();
            Map map = null;
            // Without params the view model gets a null map, not an empty one.
            if (params != null) {
                map = (Map) JsonSerializer.getMoshi().b(JsonMapKt.mapType).b(params);
            }
            return (T) new BirthdaysViewModel(birthdayContext, map);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
