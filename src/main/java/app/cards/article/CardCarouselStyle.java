/*
 * Card-layout variant of the carousel style. It always reports dot indicators regardless of the
 * parsed page control type, shows at most ten articles, and takes its indicator colour from the
 * separator colour. It reports the CARDS layout.
 */
package app.cards.article;

import app.article.context.ScreenContext;
import app.cards.carousel.CarouselIndicatorStyle;
import app.cards.carousel.CarouselStyle;
import app.grid.LayoutType;
import app.ui.style.StyleKey;

import java.util.Map;

public final class CardCarouselStyle extends CarouselStyle {
    public final CarouselIndicatorStyle pageControlType = CarouselIndicatorStyle.DOTS;

    public CardCarouselStyle(ScreenContext context, Map<String, ?> params) {
        super(context, params);
    }

    @Override
    public CarouselIndicatorStyle getPageControlType() {
        return this.pageControlType;
    }

    @Override
    public int getNumberOfArticles() {
        final Integer value = this.resolveInteger(StyleKey.NUMBER_OF_ARTICLES);
        // When the style has no value, the count defaults to 10, and larger values are capped, so
        // 25 gives 10 and 4 stays 4.
        final int count = value == null ? 10 : value;
        return Math.min(count, 10);
    }

    @Override
    public Integer getIndicatorColor() {
        // Because this is non-null whenever the separator colour resolves,
        // CarouselIndicatorDecoration.applyStyle replaces its default inactive colour with it.
        return this.resolveColor(StyleKey.SEPARATOR_COLOR);
    }

    @Override
    public LayoutType getLayoutType() {
        return LayoutType.CARDS;
    }
}
