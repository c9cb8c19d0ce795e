/*
 * Article cell for the carousel. Its style is a CarouselItem, and its view type is the layout id
 * of the CarouselItemType named by that style's TYPE code.
 */
package app.cards.carousel;

import app.article.context.ArticleContext;
import app.feed.cell.ArticleCell;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselItemFactory extends ArticleCell {

    public CarouselItemFactory(ArticleContext context, Map<String, ?> params) {
        super(context, params, null);
    }

    @Override
    public StyleBase createStyle() {
        return new CarouselItem(this.getContext(), this.getParams());
    }

    @Override
    public int getViewType() {
        // The cast throws ClassCastException if the cell's style is not a CarouselItem, and
        // requireNonNull throws on a null style.
        final StyleBase style = (CarouselItem) this.getStyle();
        Objects.requireNonNull(style);
        final String code = style.resolveString(StyleKey.TYPE);
        CarouselItemType itemType = null;
        // Only the first two CarouselItemType constants are compared by code. A missing or
        // unrecognised code falls back to NORMAL, so getLayoutId is always called on a non-null
        // type.
        if (code != null) {
            final CarouselItemType[] types = CarouselItemType.values();
            for (int index = 0; index < 2; index++) {
                final CarouselItemType type = types[index];
                if (Intrinsics.areEqual(type.code, code)) {
                    itemType = type;
                    break;
                }
            }
        }
        return (itemType == null ? CarouselItemType.NORMAL : itemType).getLayoutId();
    }
}
