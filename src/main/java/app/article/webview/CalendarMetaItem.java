/*
 * A meta row with the calendar icon whose text is the agenda context's date text, computed once in
 * the constructor.
 */
package app.article.webview;

import app.article.context.ArticleContext;
import app.ui.style.IconType;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarMetaItem extends MetaItem {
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

    public CalendarMetaItem(ArticleContext articleContext) {
        super(articleContext);
        Intrinsics.checkNotNullParameter(articleContext, "context");
        this.fieldType = IconType.CALENDAR;
        // Read after super has built itemContext, so the text stays fixed for the item's lifetime.
        this.formattedValue = this.itemContext.getDateText(true);
    }
}
