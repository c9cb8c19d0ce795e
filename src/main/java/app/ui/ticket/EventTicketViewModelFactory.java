/*
 * Creates an EventTicketInfo for a navigation destination. The ScreenContext rebuilt from the
 * parcelled context must be a ChannelContext. The optional params string is parsed with
 * AppUtils.parseJsonMap and passed with the context to EventTicketInfo, which reads its style and
 * QR code text from that map.
 */
package app.ui.ticket;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.article.context.ChannelContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.ui.AppUtils;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

public final class EventTicketViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables destinationVariables;
    public final PlatformContext rootContext;

    public EventTicketViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ChannelContext channelContext = null;
        ScreenContext screenContext = ScreenContext.fromParcelable(this.destinationVariables.getContext(), this.rootContext);
        // A restored context of any other type is treated like a missing one and ends in the
        // IllegalStateException below.
        if (screenContext instanceof ChannelContext) {
            channelContext = (ChannelContext) screenContext;
        }
        if (channelContext != null) {
            String params = this.destinationVariables.getParams();
            Map map = null;
            if (params != null) {
                // With null params, map stays null, so EventTicketInfo builds its style from a
                // null map and its QR code bitmap is null.
                map = AppUtils.parseJsonMap(params);
            }
            // modelClass is not consulted; the caller must ask for a type compatible with
            // EventTicketInfo.
            return (T) new EventTicketInfo(channelContext, map);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
