/*
 * Channel card that prefers CHANNEL_ICON_THUMB and falls back to CHANNEL_THUMB. It fixes a corner
 * radius of 8 and turns on shadow and full span instead of reading them from the style. Minimum
 * width still comes from MINIMUM_WIDTH, with a default of 300.
 */
package app.feed.cards;

import app.article.context.ChannelContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class LargeChannelCard extends BaseChannelCard {
    public final ComponentType iconType = ComponentType.CHANNEL_ICON_THUMB;
    public final ComponentType thumbType2 = ComponentType.CHANNEL_THUMB;
    public final boolean showDate = true;
    public final int maxCount = 8;

    public final boolean showMenu = true;

    public LargeChannelCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
    }

    @Override // app.ui.style.StyleBase
    public Float getMinimumWidth() {
        Float fResolveFloat = resolveFloat(StyleKey.MINIMUM_WIDTH);
        return fResolveFloat == null ? Float.valueOf(300.0f) : fResolveFloat;
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public ComponentType getPreferredPosition() {
        return this.iconType;
    }

    @Override // app.ui.style.StyleBase
    public ComponentType getFallbackType() {
        return this.thumbType2;
    }

    @Override // app.ui.style.StyleBase
    public int getCornerRadius() {
        // Returns the field named maxCount, 8, as the corner radius, whatever the style map says.
        return this.maxCount;
    }

    @Override // app.ui.style.StyleBase
    public boolean isShadowEnabled() {
        // Always true through the showDate field.
        return this.showDate;
    }

    @Override // app.ui.style.StyleBase
    public boolean isPreferFullSpan() {
        // Always true through the showMenu field.
        return this.showMenu;
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Replaces the inherited map rather than extending it, so only the
        // background-to-text-background pair applies and the light-text mappings are dropped.
        return MapsKt.mapOf(new Pair(StyleKey.BACKGROUND_COLOR, StyleKey.TEXT_BACKGROUND_COLOR));
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Title size 20; no body size is given here.
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(20.0f)));
    }
}
