/*
 * Video item whose link text is always the same preformatted not-supported notice, whatever its
 * link, data or context.
 */
package app.article.block;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class BrightcoveBlock extends VideoBlock2 {
    public BrightcoveBlock(@NotNull String link, @NotNull Map<String, ? extends Object> data, @NotNull MediaType type, long releaseDate) {
        super(link, data, type, releaseDate);
    }

    @Nullable
    @Override
    public String getLinkText(@NotNull ArticleContext articleContext) {
        return new HtmlElement(HtmlTag.PRE_FORMATTED, "Brightcove video not supported yet").toHtml();
    }
}
