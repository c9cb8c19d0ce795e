/*
 * Supplies the navigation bar styling for quiz screens and reports ComponentType.QUIZ as its
 * preferred position. Two fixed override maps, one for font sizes and one for key mappings,
 * redirect the header keys to theme keys. The bar colour and title text style are then resolved
 * through those overridden keys.
 */
package app.engine.inserts.forms;

import app.article.context.ScreenContext;
import app.navbar.button.DefaultNavigationBar;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.style.Typography;
import kotlin.Pair;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class QuizStyle extends DefaultNavigationBar {

    public final ComponentType theme;

    public QuizStyle(ScreenContext context) {
        super(context);
        this.theme = ComponentType.QUIZ;
    }

    @Override // app.navbar.button.DefaultNavigationBar
    public ComponentType getPreferredPosition() {
        return this.theme;
    }

    @Override // app.navbar.button.DefaultNavigationBar
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Only the header body font gets a size override, 17; other font keys fall back to
        // whatever the base class uses.
        return MapsKt.mapOf(new Pair<>(StyleKey.HEADER_BACKGROUND_BODY_FONT, Typography.Companion.create(17.0f)));
    }

    @Override // app.navbar.button.DefaultNavigationBar
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Header text and icons both map to the light text colour, over a header that maps to the
        // alternative theme colour.
        return MapsKt.mapOf(new Pair[]{new Pair<>(StyleKey.HEADER_BACKGROUND_COLOR, StyleKey.ALTERNATIVE_THEME_COLOR), new Pair<>(StyleKey.HEADER_BACKGROUND_BODY_FONT, StyleKey.TITLE_FONT), new Pair<>(StyleKey.HEADER_BACKGROUND_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair<>(StyleKey.ICON_COLOR, StyleKey.LIGHT_TEXT_COLOR)});
    }

    @Override // app.navbar.button.DefaultNavigationBar
    public int getBarColor() {
        // Resolved on each call through the mapping above, so the bar takes the alternative theme
        // colour.
        return resolveColor(StyleKey.HEADER_BACKGROUND_COLOR);
    }

    @Override // app.navbar.button.DefaultNavigationBar
    public TextStyle buildFontStyle() {
        return createTextStyle(StyleKey.HEADER_BACKGROUND_BODY_FONT, StyleKey.HEADER_BACKGROUND_TEXT_COLOR);
    }
}
