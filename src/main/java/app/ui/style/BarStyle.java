package app.ui.style;

import android.content.res.ColorStateList;

import app.article.context.ScreenContext;

import java.util.Map;

/**
 * Style for Action/Bottom Bars
 */
public abstract class BarStyle extends StyleBase {

    public BarStyle(ScreenContext context, Map<String, ?> overrides, Theme theme) {
        super(context, overrides, theme);
    }

    /**
     * Returns the resolved icon color for this component.
     */
    public int getIconColor() {
        return resolveColor(StyleKey.ICON_COLOR);
    }

    /**
     * Returns a ColorStateList with the icon color for checked icons and the unselected icon color otherwise.
     */
    public ColorStateList getIconColorStateList() {
        // ColorStateList takes the first state set that matches, so checked must precede its
        // negation; the negated attribute matches any unchecked icon.
        int[][] states = new int[][]{{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
        int[] colors = new int[]{getIconColor(),
                resolveColor(StyleKey.UNSELECTED_ICON_COLOR)
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Builds and returns the text style for the bar.
     */
    public TextStyle buildFontStyle() {
        return createTextStyle(StyleKey.FONT, StyleKey.TEXT_COLOR);
    }

    /**
     * Returns the resolved bar background color for this component.
     */
    public int getBarColor() {
        return resolveColor(StyleKey.BAR_COLOR);
    }
}
