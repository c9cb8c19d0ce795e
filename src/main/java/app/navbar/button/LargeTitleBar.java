/*
 * Navigation bar style for a large, expanded title. It builds its title font from the FONT
 * property and fixes the body font size at 14. It overrides height, gradient direction, icon color
 * and bar color with fixed values or the theme color.
 */
package app.navbar.button;

import android.graphics.Typeface;

import app.article.context.ScreenContext;
import app.ui.style.Direction;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;

import kotlin.Pair;

public final class LargeTitleBar extends ForcedStyleNavBar {

    @Override public TextStyle buildFontStyle() {
        // resolveFont yields a pair with the typeface first and the size second; both are used
        // here, with -1 passed as the middle TextStyle argument.
        final Pair font = resolveFont(StyleKey.FONT);
        final Typeface typeface = (Typeface) font.getFirst();
        final float size = ((Number) font.getSecond()).floatValue();
        return new TextStyle(typeface, -1, size);
    }

    // The body font always uses a size of 14, whatever size is configured
    public final TextStyle getBodyFont() {
        final Pair font = resolveFont(
                StyleKey.BODY_FONT);
        final Typeface typeface = (Typeface) font.getFirst();
        ((Number) font.getSecond()).floatValue();
        return new TextStyle(typeface, -1, 14.0F);
    }

    @Override public Direction resolveGradientDirection() {
        return Direction.UP;
    }

    @Override public int getIconColor() {
        return -1;
    }

    @Override public int getBarColor() {
        return getThemeColor();
    }

    @Override public int getDefaultHeight() {
        // These are fixed values: default height 350, maximum height 42 and bar height -1, none of
        // them read from the style properties.
        return 350;
    }

    @Override public Integer getTitleStyleRes() {
        return R.style.ExpandedTitleSmall;
    }

    @Override public int getBarHeight() {
        return -1;
    }

    @Override public Integer getMaxHeight() {
        return 42;
    }

    public LargeTitleBar(final ScreenContext screenContext) {
        super(screenContext);
    }
}
