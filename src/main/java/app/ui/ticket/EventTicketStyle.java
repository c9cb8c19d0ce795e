/*
 * Styles the event ticket component. It reads four header strings from the context's layout
 * options, prepares a lazy close-icon label through CloseLabelSupplier, and resolves the
 * upper-case-meta flag from the style map. Its mapping overrides point the title, body and meta
 * text colour keys to LIGHT_TEXT_COLOR and the background key to THEME_COLOR. Its preferred
 * position is EVENT_TICKET.
 */
package app.ui.ticket;

import app.article.context.ChannelContext;
import app.i18n.StringKey;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;

import kotlin.LazyKt;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class EventTicketStyle extends StyleBase {
    public final Lazy closeLabel;
    public final String dateHeader;
    public final String eventHeader;
    public final String locationHeader;
    public final String participantHeader;
    public final boolean upperCaseMeta;

    public EventTicketStyle(ChannelContext context, Map<String, ? extends Object> map) {
        super(context, map, null);
        this.eventHeader = context.getLayoutOptions().getString(StringKey.TICKET_EVENT_HEADER);
        this.dateHeader = context.getLayoutOptions().getString(StringKey.TICKET_DATE_HEADER);
        this.locationHeader = context.getLayoutOptions().getString(StringKey.TICKET_LOCATION_HEADER);
        this.participantHeader = context.getLayoutOptions().getString(StringKey.TICKET_PARTICIPANT_HEADER);
        // The icon name is looked up only when closeLabel is first read, and the same value is
        // reused after that.
        this.closeLabel = LazyKt.lazy(CloseLabelSupplier.INSTANCE);
        Boolean resolveBoolean = resolveBoolean(StyleKey.UPPER_CASE_META);
        // When the style map gives no UPPER_CASE_META value, metadata defaults to upper case.
        this.upperCaseMeta = resolveBoolean == null ? true : resolveBoolean.booleanValue();
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Kotlin's mapOf builds a new map on every call, so callers get a fresh copy each time.
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.BODY_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.META_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.BACKGROUND_COLOR, StyleKey.THEME_COLOR));
    }

    @Override
    public ComponentType getPreferredPosition() {
        return ComponentType.EVENT_TICKET;
    }

    @Override
    public boolean isUpperCaseMeta() {
        return this.upperCaseMeta;
    }
}
