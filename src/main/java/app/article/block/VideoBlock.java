/*
 * Builds an inline video element: a "mediaItem video" div wrapping a placeholder that holds a
 * borderless, fullscreen-capable iframe. A spacer div's top padding keeps the height-to-width
 * ratio. The iframe's src is the link exactly as stored, with no resolving or encoding, unlike the
 * audio and gallery blocks.
 */
package app.article.block;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.Pair;
import org.jetbrains.annotations.NotNull;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;

public class VideoBlock extends VideoBlock2 {

    @NotNull
    @Override
    public HtmlElement buildVideo(@NotNull ArticleContext articleContext) {
        HtmlElement video = new HtmlElement(HtmlTag.DIV,
                MapsKt.mutableMapOf(new Pair<>("class", "mediaItem video")), null, 4);

        HtmlElement placeholderEl = new HtmlElement(HtmlTag.DIV,
                MapsKt.mutableMapOf(new Pair<>("class", "placeholder")), null, 4);

        HtmlElement iframe = new HtmlElement(HtmlTag.IFRAME,
                MapsKt.mutableMapOf(new Pair<>("src", this.link), new Pair<>("type", "text/html"),
                        new Pair<>("seamless", null), new Pair<>("frameborder", 0),
                        new Pair<>("allowfullscreen", null)), null, 4);

        // The iframe sits inside the placeholder, and the spacer is added afterwards as the
        // container's second child.
        placeholderEl.addChild(iframe);
        video.addChild(placeholderEl);

        // Height as a percentage of width, used as padding-top to keep the aspect ratio. For
        // example, 720 / 1280 * 100 = 56.25. These are doubles, so a zero width gives Infinity or
        // NaN instead of throwing; NaN is written as 0.
        double num = ((double) this.height) / (double) this.width * 100.0;
        HtmlElement div = new HtmlElement(HtmlTag.DIV,
                MapsKt.mutableMapOf(new Pair<>("style", "padding-top: " + (Double.isNaN(num) ? 0 : MathKt.roundToInt(num)) + '%')),
                null, 4);

        video.addChild(div);

        // Returns the element tree rather than HTML text, so the caller decides when to serialise
        // it.
        return video;
    }

    public VideoBlock(@NotNull String link, @NotNull Map<String, ? extends Object> data, @NotNull MediaType type, long releaseDate) {
        super(link, data, type, releaseDate);
    }
}
