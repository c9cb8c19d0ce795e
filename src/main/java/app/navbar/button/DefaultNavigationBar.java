/*
 * Style for the standard top navigation bar. Its title comes from the layout options' OK string
 * and its background image from the BACKGROUND_IMAGE style property. Its colors and font are read
 * through top-bar keys via the mapping overrides.
 */
package app.navbar.button;

import app.article.context.ScreenContext;
import app.i18n.StringKey;
import app.ui.style.BarStyle;
import app.ui.style.ComponentType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public class DefaultNavigationBar extends BarStyle {

    public final String title;
    public boolean enabled = true;
    public final ComponentType barType = ComponentType.NAVIGATION_BAR;

    public DefaultNavigationBar(final ScreenContext screenContext) {
        super(screenContext, null, null);
        title = screenContext.getLayoutOptions().getString(StringKey.OK);
    }

    @Override public ComponentType getPreferredPosition() {
        return barType;
    }

    public final LocalImageResource getBackgroundImage() {
        LocalImageResource image = null;
        final String path = (String) resolveProperty(StyleKey.BACKGROUND_IMAGE).cast(
                String.class,
                false);
        if (path != null) {
            // A path the layout state does not know still yields an image, built from the path
            // alone.
            image = context.getLayoutState().findImage(path);
            if (image == null) {
                image = new LocalImageResource(path, null, 2);
            }
        }
        return image;
    }

    public int getBarHeight() {
        // Bar height is taken from the style field of the font style that this class or a subclass
        // builds.
        return buildFontStyle().style;
    }

    public boolean isCollapsible() {
        return false;
    }

    public Integer getMaxHeight() {
        return null;
    }

    public Integer getTitleStyleRes() {
        return null;
    }

    public int getDefaultHeight() {
        if (isCollapsible()) {
            // isCollapsible is always false here, so this class returns 56; 126 applies only to
            // subclasses that override isCollapsible.
            return 126;
        }
        return 56;
    }

    @Override public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Each generic key on the left is read through the top-bar key on the right, and both
        // transparent-bar keys resolve to THEME_COLOR.
        return MapsKt.mapOf(
                new Pair<>(StyleKey.BAR_COLOR, StyleKey.TOP_BAR_COLOR),
                new Pair<>(StyleKey.ICON_COLOR, StyleKey.TOP_BAR_ICON_COLOR),
                new Pair<>(StyleKey.TEXT_COLOR, StyleKey.TOP_BAR_TEXT_COLOR),
                new Pair<>(StyleKey.FONT, StyleKey.TITLE_FONT),
                new Pair<>(StyleKey.TRANSPARENT_BAR_ICON_COLOR, StyleKey.THEME_COLOR),
                new Pair<>(StyleKey.TRANSPARENT_BAR_TEXT_COLOR, StyleKey.THEME_COLOR));
    }
}
