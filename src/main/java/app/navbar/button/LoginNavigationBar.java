/*
 * Style for the login button, placed at the LOGIN_BUTTON position and reading its properties from
 * the given JSON root through the base style.
 */
package app.navbar.button;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Style of the login button.
 */
public final class LoginNavigationBar extends StyleBase {

    /**
     * The position is fixed per instance and returned unchanged by getPreferredPosition.
     */
    public final ComponentType barType = ComponentType.LOGIN_BUTTON;

    public LoginNavigationBar(final ScreenContext screenContext, final Map<String, ?> jsonRoot) {
        super(screenContext, jsonRoot, null);
    }

    @Override public ComponentType getPreferredPosition() {
        return barType;
    }

    /* Text takes the light text color, the background takes the theme color */
    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        return MapsKt.mapOf(
                new Pair<>(StyleKey.TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR),
                new Pair<>(StyleKey.BACKGROUND_COLOR, StyleKey.THEME_COLOR));
    }
}
