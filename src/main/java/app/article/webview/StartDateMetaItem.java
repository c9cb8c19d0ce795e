/*
 * A meta row with the calendar start icon showing the agenda item's start date, formatted once in
 * the constructor.
 */
package app.article.webview;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.article.context.ArticleContext;
import app.ui.style.IconType;
import kotlin.jvm.internal.Intrinsics;

public final class StartDateMetaItem extends MetaItem {
    public final IconType fieldType;
    public final String formattedValue;

    @Override
    public final IconType getFieldType() {
        return this.fieldType;
    }

    @Override
    public final String getValue() {
        return this.formattedValue;
    }

    public StartDateMetaItem(ArticleContext articleContext) {
        super(articleContext);
        Intrinsics.checkNotNullParameter(articleContext, "context");
        this.fieldType = IconType.CALENDAR_START;
        Date startDate = this.itemContext.getStartDate();
        // Without a start date the value stays null. Otherwise the date uses DateFormat.MEDIUM
        // (the 2) in the layout locale and the event's time zone, so a start at 00:30 in the event
        // zone is not shown as the previous day when the default zone is behind it.
        String str = null;
        if (startDate != null) {
            DateFormat dateInstance = SimpleDateFormat.getDateInstance(2, this.itemContext.getLayoutState().getLocale());
            dateInstance.setTimeZone(this.itemContext.getEventTimeZone());
            str = dateInstance.format(startDate);
        }
        this.formattedValue = str;
    }
}
