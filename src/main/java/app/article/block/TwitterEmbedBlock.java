/*
 * Renders an embedded post as a blockquote that holds the item's content, followed by a script tag
 * that loads the embed script named by twitterEmbedScript in the layout state's data. It returns
 * null when either the content or the script source is missing, so a blockquote is never emitted
 * without its script.
 */
package app.article.block;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.json.JsonMapKt;
import app.ui.style.StyleKey;
import kotlin.Pair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class TwitterEmbedBlock extends MediaItem {

    public TwitterEmbedBlock(@NotNull Map<String, ? extends Object> data, @NotNull MediaType type) {
        super(data, type);
    }

    @Nullable
    @Override
    public String getLinkText(@NotNull ArticleContext articleContext) {
        HtmlElement element;
        String content = JsonMapKt.getJsonAt(this.data, "content", false, 2).getValue(String.class, true);
        if (content == null) {
            return null;
        }

        Map<String, Object> data = articleContext.getLayoutState().getData();
        StyleKey key = StyleKey.TWITTER_EMBED_SCRIPT;
        String src = JsonMapKt.getJsonAt(data, "twitterEmbedScript", false, 2).getValue(String.class, true);
        if (src != null) {
            // The content is the blockquote's body, and lang is fixed to en. The script is async
            // with a utf-8 charset, and the two tags are joined by a newline.
            element = new HtmlElement(HtmlTag.BLOCKQUOTE,
                    MapsKt.mutableMapOf(new Pair<>("class", "twitter-tweet"), new Pair<>("lang", "en")), content);
            HtmlElement script = new HtmlElement(HtmlTag.SCRIPT,
                    MapsKt.mutableMapOf(new Pair<>("async", null), new Pair<>("src", src), new Pair<>("charset", "utf-8")),
                    null, 4);
            return element.toHtml() + "\n" + script.toHtml();
        }
        return null;
    }
}
