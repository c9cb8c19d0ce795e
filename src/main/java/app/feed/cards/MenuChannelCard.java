/*
 * Channel card that prefers CHANNEL_ICON_THUMB and falls back to CHANNEL_THUMB. It has square
 * corners, and shadow and full span are always on. Minimum width is resolved from MINIMUM_WIDTH,
 * with a default of 300.
 */
package app.feed.cards;

import app.article.context.ChannelContext;
import app.ui.style.ComponentType;
import app.ui.style.IconType;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class MenuChannelCard extends BaseChannelCard {
    public final ComponentType iconType = ComponentType.CHANNEL_ICON_THUMB;
    public final ComponentType thumbType4 = ComponentType.CHANNEL_THUMB;
    public final boolean showDate = true;
    public final boolean showMeta = true;
    public final IconType menuStyle = IconType.MENU;

    public MenuChannelCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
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
        return this.thumbType4;
    }

    @Override // app.ui.style.StyleBase
    public boolean isShadowEnabled() {
        // Always true through the showDate field.
        return this.showDate;
    }

    @Override // app.ui.style.StyleBase
    public boolean isPreferFullSpan() {
        // Always true through the showMeta field.
        return this.showMeta;
    }

    @Override // app.ui.style.StyleBase
    public int getCornerRadius() {
        // Fixed at 0, whatever the style map says.
        return 0;
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Replaces the inherited map, so only the background-to-text-background pair applies and
        // the light-text mappings are dropped.
        return MapsKt.mapOf(new Pair(StyleKey.BACKGROUND_COLOR, StyleKey.TEXT_BACKGROUND_COLOR));
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Title 14 and body 12, smaller than BaseChannelCard's title of 16.
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(14.0f)), new Pair(StyleKey.BODY_FONT, Typography.Companion.create(12.0f)));
    }
}
