/*
 * Base style for article carousels. It reads the page indicator type once, at construction, and
 * supplies defaults for column span, edge padding and article count. It exposes the filter style
 * under three names, and CarouselIndicatorDecoration.applyStyle reads its page control type and
 * indicator colour. CardCarouselStyle overrides those and the layout type for the card layout.
 */
package app.cards.carousel;

import app.article.context.ScreenContext;
import app.grid.LayoutType;
import app.grid.spacing.EmptyStateLayout;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class CarouselStyle extends EmptyStateLayout {
    public final ComponentType viewType = ComponentType.CAROUSEL;
    public final LayoutType layoutType = LayoutType.CAROUSEL;
    public final CarouselIndicatorStyle pageControl;

    public CarouselStyle(final ScreenContext context, final Map<String, ?> params) {
        super(context, params);
        // Resolved once into a final field, so later style changes are not seen. Only the first
        // two CarouselIndicatorStyle constants are compared by code, and a missing or unknown code
        // both end as LINES.
        final String code = this.resolveString(StyleKey.PAGE_CONTROL_TYPE);
        CarouselIndicatorStyle style = null;
        if (code != null) {
            final CarouselIndicatorStyle[] styles = CarouselIndicatorStyle.values();
            for (int index = 0; index < 2; index++) {
                final CarouselIndicatorStyle candidate = styles[index];
                if (Intrinsics.areEqual(candidate.code, code)) {
                    style = candidate;
                    break;
                }
            }
            if (style == null) {
                style = CarouselIndicatorStyle.LINES;
            }
        }
        this.pageControl = style != null ? style : CarouselIndicatorStyle.LINES;
    }

    @Override
    public int getPreferredColumnSpan() {
        final Integer span = this.resolveInteger(StyleKey.PREFERRED_COLUMN_SPAN);
        // Spans two columns unless the style sets a value.
        return span == null ? 2 : span;
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.viewType;
    }

    @Override
    public boolean isOmitEdgePadding() {
        final Boolean omit = this.resolveBoolean(StyleKey.OMIT_EDGE_PADDING);
        // Edge padding is omitted unless the style says otherwise.
        return omit == null ? true : omit;
    }

    /** The id of the article selector whose articles the carousel shows (the "filter" style). */
    public final String getSelectorId() {
        return getFilter();
    }

    /** The same as {@link #getSelectorId()}. */
    public final String getFilterText() {
        return getFilter();
    }

    /** The same as {@link #getSelectorId()}. */
    public final String getParentInsertContextId() {
        return getFilter();
    }

    /**
     * The style of the cells the carousel shows: its articles become ThumbArticleItems, which are
     * styled by a BaseChannelCard with no style map of their own.
     */
    public final app.feed.cards.BaseChannelCard getCellStyle() {
        // A new instance is built on every call from this style's context.
        return new app.feed.cards.BaseChannelCard(this.context, null);
    }

    public CarouselIndicatorStyle getPageControlType() {
        return this.pageControl;
    }

    public int getNumberOfArticles() {
        final Integer value = this.resolveInteger(StyleKey.NUMBER_OF_ARTICLES);
        // Defaults to 3 and is capped at 10, so a style value of 25 gives 10.
        final int count = value == null ? 3 : value;
        return Math.min(count, 10);
    }

    public Integer getIndicatorColor() {
        // Returning null makes the indicator decoration keep its default inactive colour.
        return null;
    }

    @Override
    public LayoutType getLayoutType() {
        // CardCarouselStyle overrides this to report CARDS instead.
        return this.layoutType;
    }
}
