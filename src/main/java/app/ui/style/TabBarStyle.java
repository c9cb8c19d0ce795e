/*
 * Tab-bar variant of BarStyle that redirects the generic bar keys for bar colour, icon colour,
 * font and text colour to tab-bar and title keys. It also supplies a title font of sizes 6, 10 and
 * 14, and reports TAB_BAR as its preferred position.
 */
package app.ui.style;

import app.article.context.PlatformContext;
import app.util.CoroutineUtils;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

/** constructs a standard tab bar style */
public final class TabBarStyle extends BarStyle {

    /**
     * Always TAB_BAR; getPreferredPosition returns it.
     */
    public final ComponentType type = ComponentType.TAB_BAR;

    @Override public Map<StyleKey, Typography> getFontSpecOverrides() {
        return CoroutineUtils.mapOf(
            new Pair<>(StyleKey.TITLE_FONT, new Typography(10f - 4f, 10f, 10f + 4f))
        );
    }

    @Override public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Each pair maps a generic key to the key used in its place, for example BAR_COLOR is read
        // from TAB_BAR_COLOR.
        return MapsKt.mapOf(
            new Pair<>(StyleKey.BAR_COLOR, StyleKey.TAB_BAR_COLOR),
            new Pair<>(StyleKey.ICON_COLOR, StyleKey.TAB_BAR_ICON_COLOR),
            new Pair<>(StyleKey.FONT, StyleKey.TITLE_FONT),
            new Pair<>(StyleKey.TEXT_COLOR, StyleKey.TITLE_TEXT_COLOR)
        );
    }

    public TabBarStyle(PlatformContext context) {
        // Passes null for BarStyle's other two constructor arguments, so only the overrides in
        // this class set the tab bar apart.
        super(context, null, null);
    }

    @Override public ComponentType getPreferredPosition() {
        return type;
    }
}
