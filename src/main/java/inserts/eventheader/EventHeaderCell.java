/*
 * Style for the event header cell: larger title font, 14-point date and meta fonts, and the icon
 * color drawn from the meta text color. It fixes the component type to EVENT_HEADER with no
 * fallback type, and prefers a full-width span. Both the date and the location are marked by fixed
 * calendar and location icons.
 */
package inserts.eventheader;

import app.article.context.ChannelContext;
import app.feed.cards.EventCalendarCard;
import app.ui.style.ComponentType;
import app.ui.style.IconType;
import app.ui.style.StyleKey;
import app.ui.style.Typography;
import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class EventHeaderCell extends EventCalendarCard {
    public final IconType dateIcon = IconType.CALENDAR;
    public final IconType locationIcon = IconType.LOCATION;
    public final boolean showsIcon;
    public final ComponentType headerType;

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // The title is set to 26 points, and the date and meta lines to 14 points each.
        return MapsKt.mapOf(new Pair[]{new Pair<>(StyleKey.TITLE_FONT, Typography.Companion.create(26.0f)), new Pair<>(StyleKey.DATE_FONT, Typography.Companion.create(14.0f)), new Pair<>(StyleKey.META_FONT, Typography.Companion.create(14.0f))});
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Resolving ICON_COLOR goes through this mapping, so the icon color follows the meta text
        // color key.
        return MapsKt.mapOf(new Pair<>(StyleKey.ICON_COLOR, StyleKey.META_TEXT_COLOR));
    }

    public EventHeaderCell(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        Intrinsics.checkNotNullParameter(channelContext, "context");
        // This flag is what isPreferFullSpan returns, so the header always asks for a full-width
        // span.
        this.showsIcon = true;
        this.headerType = ComponentType.EVENT_HEADER;
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.headerType;
    }

    @Override
    public ComponentType getFallbackType() {
        // With no fallback type, this style always relies on EVENT_HEADER.
        return null;
    }

    @Override
    public boolean isPreferFullSpan() {
        return this.showsIcon;
    }

    @Override
    public int getIconColor() {
        return resolveColor(StyleKey.ICON_COLOR);
    }
}
