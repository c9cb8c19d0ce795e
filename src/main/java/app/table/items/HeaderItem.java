/*
 * A style object built on a platform context, passing null for both remaining style arguments.
 */
package app.table.items;

import app.article.context.PlatformContext;
import app.ui.style.StyleBase;

public class HeaderItem extends StyleBase {
    public HeaderItem(PlatformContext context) {
        super(context, null, null);
    }
}
