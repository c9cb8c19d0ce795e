package app.feed.cards;

import app.article.context.ChannelContext;
import app.ui.style.ComponentType;
import app.ui.style.Direction;
import app.ui.style.TextStyle;
import app.ui.style.IconType;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Pair;

/**
 * Channel card for events. It prefers EVENT_CHANNEL_THUMB and falls back to CHANNEL_THUMB.
 */
public class EventCalendarCard extends BaseChannelCard {
    public final IconType calendarIcon = IconType.CALENDAR;
    public final ComponentType eventThumbType = ComponentType.EVENT_CHANNEL_THUMB;
    public final ComponentType thumbType5 = ComponentType.CHANNEL_THUMB;

    /**
     * Because this takes a ChannelContext, the instanceof check in BaseChannelCard always matches.
     */
    public EventCalendarCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public ComponentType getPreferredPosition() {
        return this.eventThumbType;
    }

    @Override // app.ui.style.StyleBase
    public ComponentType getFallbackType() {
        return this.thumbType5;
    }

    public int getIconColor() {
        // ICON_COLOR is mapped to LIGHT_TEXT_COLOR in getMappingOverrides.
        return resolveColor(StyleKey.ICON_COLOR);
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Title font is 22, and the base BODY_FONT entry is not included.
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(22.0f)));
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // All four text and icon colors follow LIGHT_TEXT_COLOR. The base background mappings to
        // THEME_COLOR are not included.
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.META_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.DATE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.ICON_COLOR, StyleKey.LIGHT_TEXT_COLOR));
    }

    /*
     * The settings under the names CardItemBinding4 reads. The subtitle is the channel title, so
     * it follows the title settings; the location is a meta line and follows the meta settings.
     * The overlay is the image gradient, the card's own background gradient has its direction under
     * BACKGROUND_GRADIENT_DIRECTION.
     */
    public final Direction getOverlayDirection() {
        return resolveGradientDirection();
    }

    public final Integer getOverlayStartColor() {
        return getGradientStartColor();
    }

    public final Integer getOverlayEndColor() {
        return getGradientEndColor();
    }

    public final String getGradientDirection() {
        return getBackgroundGradientDirection();
    }

    public final boolean isElevated() {
        return isShadowEnabled();
    }

    public final boolean isShowSubtitle() {
        return isShowTitle();
    }

    public final boolean isUpperCaseSubtitle() {
        return isUpperCaseTitle();
    }

    public final boolean isLowerCaseSubtitle() {
        return isLowerCaseTitle();
    }

    public final TextStyle getLocationStyle() {
        return getMetaTextStyle();
    }

    public final boolean isUpperCaseLocation() {
        return isUpperCaseMeta();
    }

    public final boolean isLowerCaseLocation() {
        return isLowerCaseMeta();
    }

    /** A missing SHOW_LOCATION shows the location; only an explicit false hides it. */
    public final boolean isShowLocation() {
        Boolean override = resolveBoolean(StyleKey.SHOW_LOCATION);
        return override == null || override;
    }
}
