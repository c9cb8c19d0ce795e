/*
 * Styles an agenda row as an article cell of the AGENDA_ROW component type. It sets default font
 * sizes: 16 for the title, location and speaker, and 14 for meta, body and the start and end
 * dates. Its mapping sends the start and end date fonts and colors onto the shared date keys. It
 * sends the location, speaker and icon colors onto the meta text color.
 */
package app.core.client.cells.agenda;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import app.ui.style.Typography;
import app.feed.cell.article.BaseArticleCell;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AgendaRowCell extends BaseArticleCell {
    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        return MapsKt.mapOf(new Pair<>(StyleKey.TITLE_FONT, Typography.Companion.create(16.0f)), new Pair<>(StyleKey.META_FONT, Typography.Companion.create(14.0f)), new Pair<>(StyleKey.BODY_FONT, Typography.Companion.create(14.0f)), new Pair<>(StyleKey.START_DATE_FONT, Typography.Companion.create(14.0f)), new Pair<>(StyleKey.END_DATE_FONT, Typography.Companion.create(14.0f)), new Pair<>(StyleKey.LOCATION_FONT, Typography.Companion.create(16.0f)), new Pair<>(StyleKey.SPEAKER_FONT, Typography.Companion.create(16.0f)));
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        return MapsKt.mapOf(new Pair<>(StyleKey.START_DATE_FONT, StyleKey.DATE_FONT), new Pair<>(StyleKey.END_DATE_FONT, StyleKey.DATE_FONT), new Pair<>(StyleKey.START_DATE_TEXT_COLOR, StyleKey.DATE_TEXT_COLOR), new Pair<>(StyleKey.END_DATE_TEXT_COLOR, StyleKey.DATE_TEXT_COLOR), new Pair<>(StyleKey.LOCATION_TEXT_COLOR, StyleKey.META_TEXT_COLOR), new Pair<>(StyleKey.SPEAKER_TEXT_COLOR, StyleKey.META_TEXT_COLOR), new Pair<>(StyleKey.ICON_COLOR, StyleKey.META_TEXT_COLOR));
    }

    public AgendaRowCell(ScreenContext screenContext, Map<String, ? extends Object> map, Theme theme) {
        super(screenContext, map, null);
    }

    @Override
    public ComponentType getPreferredPosition() {
        return ComponentType.AGENDA_ROW;
    }
}
