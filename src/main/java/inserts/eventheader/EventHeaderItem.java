/*
 * Insert that adds an event header only when it sits in a channel context, passing its "params"
 * map on to the card.
 */
package inserts.eventheader;

import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.cell.insert.Insert;
import app.grid.CellItem;
import app.json.JsonMapKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EventHeaderItem extends Insert {

    @Override
    public CellItem createStyle() {
        ScreenContext screenContext = this.context;
        ChannelContext channelContext = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
        // In any other kind of screen context no cell is made; a missing "params" entry passes
        // null as the card's data.
        return channelContext != null ? new EventHeaderInsert(channelContext, JsonMapKt.getJsonAt$default(this.data, "params", false, 2).cast(Map.class, false)) : null;
    }

    public EventHeaderItem(Map<String, ? extends Object> map, ScreenContext screenContext) {
        super(map, screenContext);
        Intrinsics.checkNotNullParameter(map, "data");
        Intrinsics.checkNotNullParameter(screenContext, "context");
    }
}
