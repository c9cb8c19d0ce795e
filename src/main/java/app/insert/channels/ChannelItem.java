/*
 * Insert that shows one channel, named in its description under "channel", as a normal thumbnail
 * cell. It loads that channel's context and has the context build the cell.
 */
package app.insert.channels;

import app.util.CoroutineUtils;
import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.cell.insert.Insert;
import app.channel.cell.CellStyle;
import app.grid.CellItem;
import app.json.JsonMapKt;
import app.json.JsonValue;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelItem extends Insert {

    @Override
    public CellItem createStyle() {
        ChannelContext channelContext;
        String channelId;
        Map<String, Object> description = getDescription();
        JsonValue channelValue = description != null ? JsonMapKt.getJsonAt$default(description, "channel", false, 2) : null;
        // Loads the referenced channel's context and lets it build the thumbnail cell
        if (!(channelValue == null || (channelId = (String) channelValue.cast(String.class, true)) == null
                || (channelContext = (ChannelContext) CoroutineUtils.runBlocking(EmptyCoroutineContext.INSTANCE, new ChannelContextLoader(channelId, this, null), 0, null)) == null)) {
            // The thumbnail receives this insert's description as its extra data.
            return channelContext.createThumb(CellStyle.NORMAL, getDescription());
        }
        // Returns null when there is no "channel" entry, when it is not a string, or when no
        // context was loaded for it.
        return null;
    }

    public ChannelItem(Map<String, ? extends Object> map, ScreenContext screenContext) {
        super(map, screenContext);
        Intrinsics.checkNotNullParameter(map, "data");
        Intrinsics.checkNotNullParameter(screenContext, "context");
    }
}
