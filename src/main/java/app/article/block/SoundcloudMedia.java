/*
 * Builds the HTML for an embedded media block. An outer div holds a placeholder, and after it a
 * padding div that keeps the block at the media's aspect ratio. The placeholder holds an iframe
 * when the media isn't local, or a native video element reading both file and poster through a
 * local-content URI scheme when it is. Link, size and local state all come from the VideoBlock2
 * base.
 */
package app.article.block;

import android.net.Uri;

import app.article.context.ArticleContext;
import app.util.CoroutineUtils;
import app.html.HtmlElement;
import app.html.HtmlTag;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.MapsKt;

public final class SoundcloudMedia extends VideoBlock2 {
    public SoundcloudMedia(
            @NotNull String link,
            @NotNull Map<String, ? extends Object> data,
            @NotNull MediaType type,
            long dateModifiedEpochSeconds) {
        super(link, data, type, dateModifiedEpochSeconds);
    }

    @NotNull
    @Override
    public HtmlElement buildVideo(@NotNull ArticleContext articleContext) {
        // Both fields are widened to double, so a zero width gives Infinity or, for 0/0, NaN
        // instead of an integer division error.
        final double aspectRatio = (double) this.height / this.width;

        // In CSS, percentage padding is relative to the container width, so this div keeps the box
        // at the media's aspect ratio. Example: 0.5625 gives "padding-top: 56%"; NaN is written as 0.
        HtmlElement paddingElement = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair<>("style", new StringBuilder("padding-top: ").append(Double.isNaN(aspectRatio) ? 0 : CoroutineUtils.roundToInt(aspectRatio * ((double) 100))).append('%').toString())), (List) null, 4);

        final HtmlElement videoElement = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair<>("class", "mediaItem video")), null, 4);

        final HtmlElement placeholderElement = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair<>("class", "placeholder")), null, 4);

        HtmlElement mediaElement;

        // For remote media the link is written only to data-link; this element gets no src
        // attribute here.
        if (!isLocal()) {
            mediaElement = new HtmlElement(HtmlTag.IFRAME, MapsKt.mutableMapOf(new Pair<>("class", "addin-vimeo"),
                    new Pair<>("data-link", link), new Pair<>("type", "text/html"),
                    new Pair<>("seamless", null), new Pair<>("frameborder", 0),
                    new Pair<>("allowfullscreen", null), new Pair<>("allow", "fullscreen"),
                    new Pair<>("webkitallowfullscreen", null), new Pair<>("mozallowfullscreen", null)), (List) null, 4);
        } else {
            // For local media, the link and the thumbnail URL are each URL-encoded into the
            // local-content-uri scheme as the video's src and poster.
            mediaElement = new HtmlElement(HtmlTag.VIDEO, MapsKt.mutableMapOf(new Pair<>("src", "o4c-local-content-uri" + "://?uri=" + Uri.encode(this.link)),
                    new Pair<>("poster", "o4c-local-content-uri" + "://?uri=" + Uri.encode(getThumbnailUrl())),
                    new Pair<>("controls", null), new Pair<>("controlsList", "nodownload"), new Pair<>("class", "html video")), (List) null, 4);
        }

        placeholderElement.addChild(mediaElement);

        // Placeholder comes before the padding div in the outer element's children.
        videoElement.addChild(placeholderElement);
        videoElement.addChild(paddingElement);
        return videoElement;
    }
}
