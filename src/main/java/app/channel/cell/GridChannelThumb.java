/*
 * Shows a channel as a compact icon tile in a grid, styled by CompactChannelCard. getDetail hands
 * back the cell's own style, while newDetail builds a fresh card from the same style map. The
 * thumbnail icon URL is read lazily from the channel's THUMB_ICON info.
 */
package app.channel.cell;

import app.config.ConfigKey;
import app.article.context.ChannelContext;
import app.ui.style.StyleBase;
import app.feed.cards.BaseChannelCard;
import app.feed.cards.CompactChannelCard;
import app.json.JsonValue;
import app.util.CoroutineUtils;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GridChannelThumb extends ChannelThumbCellItem {
    public final Lazy thumbIconLazy;
    public final int layoutId;

    @Override
    public StyleBase createStyle() {
        return new CompactChannelCard(this.item, getStyleMap());
    }

    @Override
    public BaseChannelCard getDetail() {
        // The cast expects the style produced by createStyle, so here the detail and the style are
        // one object.
        return (CompactChannelCard) getStyle();
    }

    @Override
    public BaseChannelCard newDetail() {
        return new CompactChannelCard(this.item, getStyleMap());
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    public GridChannelThumb(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        this.thumbIconLazy = CoroutineUtils.lazy(new GridThumbIconFactory());
        this.layoutId = R.layout.cell_channel_icon_thumb;
    }

    private final class GridThumbIconFactory extends Lambda<String> implements Function0<String> {
        GridThumbIconFactory() {
            super(0);
        }

        @Override
        public String invoke() {
            JsonValue infoProperty = GridChannelThumb.this.item.channel.getInfoProperty(ConfigKey.THUMB_ICON);
            // Null when the channel has no THUMB_ICON info; evaluated only when the lazy is first
            // read.
            return infoProperty == null ? null : (String) infoProperty.cast(String.class, true);
        }
    }
}
