/*
 * Maps a row's active flag to a text style built from the owning ArticleListRowItem's style.
 * Selector 0 gives the title font and selector 1 the body font. True picks the light text colour
 * for either font, and false the normal title or body colour; the row maps its activeState
 * LiveData through one instance of each.
 */
package app.feed.cell;

import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import androidx.arch.core.util.Function;

public final class ActiveStateColorMapper<I, O> implements Function<Boolean, TextStyle> {
    public final int selector;
    public final Object owner;

    public ActiveStateColorMapper(final int selector, final Object owner) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override // androidx.arch.core.util.Function
    public final TextStyle apply(final Boolean b) {
        switch (this.selector) {
            case 0: {
                final TextStyle textStyle = ((ArticleListRowItem)this.owner).getStyle().createTextStyle(StyleKey.TITLE_FONT, b ? StyleKey.LIGHT_TEXT_COLOR : StyleKey.TITLE_TEXT_COLOR);
                return textStyle;
            }
            case 1: {
                final TextStyle textStyle2 = ((ArticleListRowItem)this.owner).getStyle().createTextStyle(StyleKey.BODY_FONT, b ? StyleKey.LIGHT_TEXT_COLOR : StyleKey.BODY_TEXT_COLOR);
                return textStyle2;
            }
            default: {
                // Other selectors end in a NullPointerException.
                throw null;
            }
        }
    }
}
