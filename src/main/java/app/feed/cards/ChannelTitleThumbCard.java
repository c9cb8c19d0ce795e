/*
 * Channel card that prefers the CHANNEL_TITLE_THUMB component and falls back to CHANNEL_THUMB.
 */
package app.feed.cards;

import app.article.context.ChannelContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class ChannelTitleThumbCard extends BaseChannelCard {
    public ChannelTitleThumbCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public ComponentType getPreferredPosition() {
        return ComponentType.CHANNEL_TITLE_THUMB;
    }

    @Override // app.ui.style.StyleBase
    public ComponentType getFallbackType() {
        return ComponentType.CHANNEL_THUMB;
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Gives only the title size of 16; the body size of 12 from BaseChannelCard is not part of
        // this map.
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(16.0f)));
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Returns null instead of the inherited pairs, so this card does not supply
        // BaseChannelCard's theme-color and light-text mappings.
        return null;
    }
}
