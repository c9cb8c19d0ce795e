/*
 * Shows a channel as a title thumbnail banner. It reuses ChannelThumb's channel behaviour and only
 * supplies a ChannelTitleThumbCard style built from the cell's style map, plus its own layout,
 * whose id doubles as the view type.
 */
package app.channel.cell;

import app.article.context.ChannelContext;
import app.ui.style.StyleBase;
import app.feed.cards.ChannelTitleThumbCard;

import com.ortec.sciencrew.R;

import java.util.Map;

public final class BannerChannelThumb extends ChannelThumb {
    public final int layoutId;

    @Override
    public StyleBase createStyle() {
        return new ChannelTitleThumbCard(this.item, getStyleMap());
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    public BannerChannelThumb(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        this.layoutId = R.layout.cell_channel_title_thumb;
    }
}
