/*
 * Creates an AgendaItemsListViewModel for a navigation destination whose rebuilt screen context is
 * a ChannelContext, passing the destination's parameters parsed as a JSON map.
 */
package app.channel;

import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.article.context.ChannelContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navVariables;
    public final PlatformContext rootContext;

    public ChannelViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(platformContext, "rootContext");
        this.navVariables = navDestinationVariables;
        this.rootContext = platformContext;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The parcelled context is resolved against the root platform context; anything other than
        // a ChannelContext ends in the IllegalStateException at the bottom.
        ScreenContext screenContext = ScreenContext.fromParcelable(this.navVariables.getContext(), this.rootContext);
        ChannelContext channelContext = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
        if (channelContext != null) {
            String params = this.navVariables.getParams();
            try {
            // Parameters are parsed with the shared Moshi adapter for JsonMapKt.mapType instead of
            // JsonSerializer.parseMap; a null parameter string gives null parameters, and
            // modelClass is ignored.
            return (T) new AgendaItemsListViewModel(channelContext, params == null ? null : (Map) JsonSerializer.getMoshi().adapter(JsonMapKt.mapType).fromJson(params));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
