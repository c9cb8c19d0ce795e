/*
 * Passes the raw HTML from the item's html entry through as the link text. It returns null when
 * that entry is missing or empty, so an empty string never reaches the output.
 */
package app.article.block;

import app.article.context.ArticleContext;
import app.json.JsonMapKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class HtmlBlock extends MediaItem {

    public HtmlBlock(@NotNull Map data, @NotNull MediaType type) {
        super(data, type);
    }

    @Nullable
    @Override
    public String getLinkText(@NotNull ArticleContext articleContext) {
        String html = JsonMapKt.getJsonAt(this.data, "html", false, 2).getValue(String.class, true);
        if (html != null && !(html.length() == 0)) {
            return html;
        }
        return null;
    }
}
