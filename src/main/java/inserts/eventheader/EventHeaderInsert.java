/*
 * Card cell for an event header in a channel context, drawn with its own layout and styled by
 * EventHeaderCell.
 */
package inserts.eventheader;

import app.article.context.ChannelContext;
import app.channel.cell.CardItem;
import app.ui.style.StyleBase;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EventHeaderInsert extends CardItem {
    public final int layoutResId;

    @Override
    public StyleBase createStyle() {
        // A new style is built from the card's channel context and its style map on each call.
        return new EventHeaderCell(this.item, getStyleMap());
    }

    public EventHeaderInsert(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        Intrinsics.checkNotNullParameter(channelContext, "context");
        this.layoutResId = R.layout.cell_event_header_insert;
    }

    @Override
    public int getViewType() {
        return this.layoutResId;
    }
}
