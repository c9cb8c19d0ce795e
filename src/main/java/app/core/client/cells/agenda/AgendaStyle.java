/*
 * Holds an agenda screen's style: the grouping read from GROUP_BY, padding and gap values with
 * defaults, and the AGENDA and LIST component types. AgendaHeaderItem falls back to getGroupBy
 * when the channel sets no grouping.
 */
package app.core.client.cells.agenda;

import app.agenda.cell.AgendaGroup;
import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import app.grid.spacing.ChannelScreen;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AgendaStyle extends ChannelScreen {
    public final AgendaGroup getGroupBy() {
        String resolveString = resolveString(StyleKey.GROUP_BY);
        AgendaGroup agendaGroup = null;
        if (resolveString != null) {
            for (AgendaGroup agendaGroup2 : AgendaGroup.values()) {
                if (Intrinsics.areEqual(agendaGroup2.getCode(), resolveString)) {
                    agendaGroup = agendaGroup2;
                    break;
                }
            }
        }
        // A missing or unknown GROUP_BY code falls back to DAY, so the result is never null.
        return agendaGroup == null ? AgendaGroup.DAY : agendaGroup;
    }

    @Override
    public ComponentType getFallbackType() {
        return ComponentType.LIST;
    }

    @Override
    public ComponentType getPreferredPosition() {
        return ComponentType.AGENDA;
    }

    @Override
    public float getRightEdgePadding() {
        Float resolveFloat = resolveFloat(StyleKey.RIGHT_EDGE_PADDING);
        // Defaults to 8 when RIGHT_EDGE_PADDING is unset.
        return resolveFloat == null ? 8.0f : resolveFloat.floatValue();
    }

    @Override
    public float getVerticalGap() {
        Float resolveFloat = resolveFloat(StyleKey.VERTICAL_GAP);
        // Defaults to 1 when VERTICAL_GAP is unset.
        return resolveFloat == null ? 1.0f : resolveFloat.floatValue();
    }

    public AgendaStyle(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
    }
}
