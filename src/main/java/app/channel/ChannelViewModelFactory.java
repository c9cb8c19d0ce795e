package app.channel;

import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.core.base.model.context.ChannelContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import w.r.t0;
import w.r.v0;

import z.u.c.i;

public final class ChannelViewModelFactory implements v0.b {
    public final NavDestinationVariables navVariables;
    public final PlatformContext rootContext;

    public ChannelViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        i.e(navDestinationVariables, "navDestinationVariables");
        i.e(platformContext, "rootContext");
        this.navVariables = navDestinationVariables;
        this.rootContext = platformContext;
    }

    @Override // w.r.v0.b
    public <T extends t0> T a(Class<T> modelClass) {
        i.e(modelClass, "modelClass");
        // The parcelled context from the nav destination is resolved against the root platform
        // context. Only a ChannelContext is accepted.
        ScreenContext screenContext = ScreenContext.fromParcelable(this.navVariables.getContext(), this.rootContext);
        ChannelContext channelContext = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
        if (channelContext != null) {
            String params = this.navVariables.getParams();
            // With no params the view model gets a null map. Otherwise the JSON string is read
            // into a map through the shared Moshi instance.
            return (T) new AgendaItemsListViewModel(channelContext, params == null ? null : (Map) JsonSerializer.getMoshi().b(JsonMapKt.mapType).b(params));
        }
        // Reached when the resolved context is missing or is not a ChannelContext.
        throw new IllegalStateException("Required value was null.".toString());
    }
}
