/*
 * A meta row with the location icon whose text is the agenda context's location text, read once
 * when the item is built.
 */
package app.article.webview;

import app.article.context.ArticleContext;
import app.ui.style.IconType;
import kotlin.jvm.internal.Intrinsics;

public final class LocationMetaItem extends MetaItem {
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

    public LocationMetaItem(ArticleContext articleContext) {
        super(articleContext);
        Intrinsics.checkNotNullParameter(articleContext, "context");
        this.fieldType = IconType.LOCATION;
        // Read after super has built itemContext from the article detail, so the text does not
        // follow later changes.
        this.formattedValue = this.itemContext.getLocationText();
    }
}
