/*
 * Styles agenda list headers. It sets default font sizes of 18 for the title and 14 for the body,
 * routes the date font to the title font and reports the AGENDA_LIST_HEADER component type. The
 * title is hidden unless SHOW_TITLE resolves to true.
 */
package app.core.client.cells.agenda;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import app.ui.style.Typography;
import app.util.CoroutineUtils;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AgendaHeaderStyle extends StyleBase {
    public final ComponentType headerType = ComponentType.AGENDA_LIST_HEADER;

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        return MapsKt.mapOf(new Pair<>(StyleKey.TITLE_FONT, Typography.Companion.create(18.0f)), new Pair<>(StyleKey.BODY_FONT, Typography.Companion.create(14.0f)));
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Date text takes its font from TITLE_FONT, so the header's date shares the title's font.
        return CoroutineUtils.mapOf(new Pair<>(StyleKey.DATE_FONT, StyleKey.TITLE_FONT));
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.headerType;
    }

    @Override
    public boolean isShowTitle() {
        Boolean resolveBoolean = resolveBoolean(StyleKey.SHOW_TITLE);
        // An unset SHOW_TITLE counts as false.
        return resolveBoolean == null ? false : resolveBoolean.booleanValue();
    }

    public AgendaHeaderStyle(ScreenContext screenContext, Map<String, ? extends Object> map, Theme theme) {
        super(screenContext, map, theme);
    }
}
