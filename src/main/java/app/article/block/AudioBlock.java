/*
 * Turns an audio item into HTML for the article body. A link ending in m4a becomes a download
 * anchor that points at a cached-file URL built from the encoded link and the article id, with
 * text taken from the item's label. Any other link becomes an audio element with controls, whose
 * source is resolved against the article context and given a type only when the item has a MIME
 * type.
 */
package app.article.block;

import android.net.Uri;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.json.JsonMapKt;
import app.media.StringUtilsKt;
import app.network.JsonNormalizer;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class AudioBlock extends MediaItem {

    @NotNull
    public final String link;

    public AudioBlock(@NotNull String link, @NotNull Map<String, ? extends Object> data, @NotNull MediaType type, long releaseDate) {
        super(data, type);
        this.link = link;
    }

    @Nullable
    @Override
    public String getLinkText(@NotNull ArticleContext articleContext) {
        HtmlElement element;
        // The comparison is exact and case-sensitive, so an upper-case M4A suffix takes the
        // audio-element branch.
        if (Intrinsics.areEqual(StringUtilsKt.substringAfterDot(this.link), "m4a")) {
            // Percent-encoding keeps the link's own ? and & characters from splitting the query
            // string; the article id fills the title parameter.
            String link2 = Uri.encode(this.link);
            String link3 = String.valueOf(articleContext.getArticle().getId());
            String html = "o4c-cached-file://?url=" + link2 + "&extension=m4a&title=" + link3;
            HtmlTag anchor = HtmlTag.ANCHOR;
            Pair<String, String> classAttribute = new Pair<>("class", "media file m4a");
            Pair<String, String> hrefAttribute = new Pair<>("href", html);
            Map attributes = MapsKt.mutableMapOf(classAttribute, hrefAttribute);
            String labelText = JsonMapKt.getJsonAt(this.data, "label", false, 2).getValue(String.class, true);
            // A missing label falls back to a fixed English text, and only a label found in the
            // data goes through the layout options' resolveText.
            if (labelText == null) {
                labelText = "Click to download";
            } else {
                labelText = articleContext.getLayoutOptions().resolveText(labelText);
            }
            element = new HtmlElement(anchor, attributes, labelText);
        } else {
            // The source child always gets a src, and gets a type only when mimeType is non-null.
            HtmlElement source = new HtmlElement(HtmlTag.SOURCE, (Map) null, (List) null, 6);
            source.setAttribute("src", JsonNormalizer.resolveLink(this.link, articleContext));
            String str = this.mimeType;
            if (str != null) {
                source.setAttribute("type", str);
            }
            element = new HtmlElement(HtmlTag.AUDIO, MapsKt.mutableMapOf(new Pair<>("controls controlsList", "nodownload")),
                    CollectionsKt.mutableListOf(new Object[]{source}));
        }
        return element.toHtml();
    }
}
