/*
 * Builds an agenda list header cell for one date, whose title and subtitle are that date formatted
 * in the event sink's locale. The grouping is fixed in the constructor and decides the title
 * format: a long date or a month and year. It comes from the parent channel's GROUP_BY info when
 * that names a known code, and otherwise from the agenda style, so it is never null. The header
 * style is derived from the agenda style passed in, reusing that style's context, overrides and
 * theme override.
 */
package app.agenda.cell;

import app.config.ConfigKey;
import app.core.client.cells.agenda.AgendaHeaderStyle;
import app.core.client.cells.agenda.AgendaStyle;
import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.article2.Channel;
import app.ui.style.StyleBase;
import app.grid.CellItem;
import app.json.JsonValue;

import com.ortec.sciencrew.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class AgendaHeaderItem extends CellItem {
    public final Date date;
    public final int layoutId = R.layout.cell_agenda_header;
    public final AgendaStyle style;

    /**
     * Fixed at construction; getDescription switches on its ordinal, so a grouping beyond the
     * first two constants makes the description throw.
     */
    public final AgendaGroup groupBy;

    @Override
    public StyleBase createStyle() {
        // The header style copies the agenda style's context, overrides and theme override instead
        // of sharing the style object itself.
        StyleBase styleBase = this.style;
        return new AgendaHeaderStyle(styleBase.context, styleBase.overrides, styleBase.themeOverride);
    }

    @Override
    public String getDescription() {
        String str = null;
        // With no date, both the description and the subtitle are null.
        if (this.date != null) {
            int ordinal = this.groupBy.ordinal();
            if (ordinal == 0) {
                // Style 1 is DateFormat.LONG in the event sink's locale.
                str = SimpleDateFormat.getDateInstance(1, getEventSink().getLocale()).format(this.date);
            } else if (ordinal == 1) {
                // The second grouping shows the full month name followed by the four-digit year.
                str = new SimpleDateFormat("MMMM yyyy", getEventSink().getLocale()).format(this.date);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        return str;
    }

    @Override
    public String getSubtitle() {
        // Pattern "EEEE" yields the full weekday name.
        return this.date == null ? null : new SimpleDateFormat("EEEE", getEventSink().getLocale()).format(this.date);
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    @Override
    public boolean areContentsSame(CellItem cellItem) {
        if (!(cellItem instanceof AgendaHeaderItem)) {
            return false;
        }
        // Only the date is compared, so two headers with the same date, or both with null dates,
        // count as equal even if their grouping differs.
        return Intrinsics.areEqual(this.date, ((AgendaHeaderItem) cellItem).date);
    }

    @Override
    public boolean isSameItem(CellItem cellItem) {
        if (!(cellItem instanceof AgendaHeaderItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.date, ((AgendaHeaderItem) cellItem).date);
    }

    public AgendaHeaderItem(Date date, AgendaStyle agendaStyle, ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map, null);
        this.date = date;
        this.style = agendaStyle;
        // A grouping set on the parent channel wins over the style's own.
        ScreenContext parent = screenContext.parent;
        ChannelContext channelContext = parent instanceof ChannelContext ? (ChannelContext) parent : null;
        String groupByCode = null;
        Channel channel = channelContext == null ? null : channelContext.channel;
        JsonValue infoProperty = channel == null ? null : channel.getInfoProperty(ConfigKey.GROUP_BY);
        if (infoProperty != null) {
            groupByCode = infoProperty.cast(String.class, false);
        }
        AgendaGroup agendaGroup = null;
        if (groupByCode != null) {
            // A linear scan takes the first grouping whose code equals the string; an unknown code
            // leaves agendaGroup null.
            for (AgendaGroup agendaGroup2 : AgendaGroup.values()) {
                if (Intrinsics.areEqual(agendaGroup2.getCode(), groupByCode)) {
                    agendaGroup = agendaGroup2;
                    break;
                }
            }
        }
        // Falling back to agendaStyle.getGroupBy, which itself defaults to DAY, guarantees a
        // non-null grouping.
        this.groupBy = agendaGroup == null ? agendaStyle.getGroupBy() : agendaGroup;
    }
}
