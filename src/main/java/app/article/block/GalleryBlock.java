/*
 * Renders an image gallery as a clickable container. It holds up to three lazily loaded image
 * tiles, each with a spinner, plus a spacer whose top padding sets the box's aspect ratio. The
 * cover link, width and height all come from the first image, so the image list must be non-empty
 * or first throws. An item without an id produces no HTML.
 */
package app.article.block;

import android.net.Uri;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.MapsKt;

public final class GalleryBlock extends DimensionedBlock {

    @NotNull
    public final List<ImageBlock> images;
    @NotNull
    public final String coverLink;

    public GalleryBlock(@NotNull List<ImageBlock> imageMediaItems, @NotNull Map<String, ? extends Object> data, @NotNull MediaType type) {
        super(data, type);
        this.images = imageMediaItems;
        this.coverLink = CollectionsKt.first(imageMediaItems).coverImageLink;
    }

    @Override
    public int getHeight() {
        return CollectionsKt.first(this.images).height;
    }

    @Override
    public int getWidth() {
        return CollectionsKt.first(this.images).width;
    }

    @Nullable
    @Override
    public String getLinkText(@NotNull ArticleContext articleContext) {
        Integer num = this.id;
        if (num == null) {

            return null;
        }

        String link;
        String link2;
        // The count class is capped at three: a five-image gallery gets count-3, and a two-image
        // gallery gets count-2.
        HtmlElement gallery = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair<>("data-mediaitem", num), new Pair<>("class", Intrinsics.stringPlus("mediaItem gallery clickable count-", Math.min(3, this.images.size())))), null, 4);
        Iterator index = CollectionsKt.take(this.images, Math.min(3, this.images.size())).iterator();
        for (int i = 0; index.hasNext(); ++i) {
            Object obj = index.next();
            int i2 = i + 1;
            // The overflow check cannot fire here, because take limits the loop to at most three
            // items.
            if (i < 0) {

                CollectionsKt.throwIndexOverflow();
                throw null;
            } else {

                link2 = Uri.encode(((ImageBlock) obj).coverImageLink);
                int width = ((ImageBlock) obj).width;
                int size = ((ImageBlock) obj).height;
                // Each tile's background is a cached-image URL with the encoded cover link and the
                // original size. For example, an image 800 wide and 600 high adds
                // originalWidth=800&originalHeight=600.
                link = "o4c-cached-image://?url=" + link2 + "&originalWidth=" + width + "&originalHeight=" + size;
                HtmlElement container = new HtmlElement(HtmlTag.DIV,
                        MapsKt.mutableMapOf(new Pair<>("class", "lazy placeholder"), new Pair<>("data-background", link)), null, 4);

                // data-index is zero-based, while the image- class is one-based: the first tile
                // has data-index 0 and class image-1.
                HtmlElement imageContainer = new HtmlElement(HtmlTag.DIV,
                        MapsKt.mutableMapOf(new Pair<>("data-index", i), new Pair<>("class", Intrinsics.stringPlus("imageContainer image-", i2))), null, 4);

                imageContainer.addChild(container);
                // The spinner is a div holding four empty child divs.
                HtmlElement spinner = new HtmlElement(HtmlTag.DIV,
                        MapsKt.mutableMapOf(new Pair<>("class", "spinner")), null, 4);

                HtmlElement spinner2 = new HtmlElement(HtmlTag.DIV, null, null, 6);
                spinner.addChild(spinner2);
                spinner2 = new HtmlElement(HtmlTag.DIV, null, null, 6);
                spinner.addChild(spinner2);
                spinner2 = new HtmlElement(HtmlTag.DIV, null, null, 6);
                spinner.addChild(spinner2);
                spinner2 = new HtmlElement(HtmlTag.DIV, null, null, 6);
                spinner.addChild(spinner2);
                imageContainer.addChild(spinner);
                gallery.addChild(imageContainer);
            }
        }

        // The configured height-to-width ratio of the gallery box; 3:4 when none is configured.
        Number configuredRatio = articleContext.getLayoutState().getConfig(articleContext, "galleryAspectRatio", false).cast(Number.class, true);
        // A configured ratio of 0.5625 becomes 56.25 and rounds to padding-top: 56%; the default
        // ratio gives 75%.
        float ratio = configuredRatio == null ? 0.75f : configuredRatio.floatValue();
        float percent = ratio * 100;
        // A NaN ratio cannot be rounded, so it throws IllegalArgumentException instead of
        // producing a padding value.
        if (!Float.isNaN(percent)) {
            int roundToInt = Math.round(percent);
            HtmlElement htmlElement2 = new HtmlElement(HtmlTag.DIV,
                    MapsKt.mutableMapOf(new Pair<>("style", "padding-top: " + roundToInt + '%')), null, 4);

            gallery.addChild(htmlElement2);
            return gallery.toHtml();
        } else {

            throw new IllegalArgumentException("Cannot round NaN value.");
        }
    }

    @Nullable
    @Override
    public String getThumbnailUrl() {
        return this.coverLink;
    }
}
