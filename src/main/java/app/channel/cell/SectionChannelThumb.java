/*
 * Shows a channel as a clickable section header whose description is the channel's INTRO info. Its
 * SectionHeaderCard is built lazily from the same context and map through SectionHeaderFactory.
 */
package app.channel.cell;

import app.config.ConfigKey;
import app.article.context.ChannelContext;
import app.json.JsonValue;
import app.util.CoroutineUtils;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.Lazy;

public final class SectionChannelThumb extends ChannelThumb {
    public final Lazy headerDelegate;
    public final int layoutId;

    @Override
    public String getDescription() {
        JsonValue infoProperty = this.item.channel.getInfoProperty(ConfigKey.INTRO);
        // Null when the channel has no INTRO info.
        return infoProperty == null ? null : infoProperty.cast(String.class, true);
    }

    @Override
    public int getSpanSize() {
        return 99;
    }

    @Override
    public boolean isClickable() {
        // Always clickable, whatever the base cell would report.
        return true;
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    public SectionChannelThumb(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        this.headerDelegate = CoroutineUtils.lazy(new SectionHeaderFactory(channelContext, map));
        this.layoutId = R.layout.cell_channels_section_header;
    }
}
