/*
 * Style for the channel grid that chooses the layout type from the style map's grid-layout-type
 * string and sets a 14-point title font. The constructor finds the first LayoutType whose key
 * equals that string. If no key matches, or no string is set, the style uses BAR.
 */
package app.insert.channels;

import app.article.context.ScreenContext;
import app.grid.LayoutType;
import app.grid.spacing.ChannelsGridLayout;
import app.ui.style.StyleKey;
import app.ui.style.Typography;
import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelGridStyle extends ChannelsGridLayout {
    public final LayoutType layoutType;

    public ChannelGridStyle(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
        Intrinsics.checkNotNullParameter(screenContext, "context");
        LayoutType layoutType2 = null;
        String resolveString = resolveString(StyleKey.GRID_LAYOUT_TYPE);
        if (resolveString != null) {
            LayoutType[] values = LayoutType.values();
            // The scan stops at the first value whose key equals the string, so only the earliest
            // match is kept.
            for (int index = 0; index < 7; index++) {
                LayoutType candidate = values[index];
                if (Intrinsics.areEqual(candidate.getKey(), resolveString)) {
                    layoutType2 = candidate;
                    break;
                }
            }
        }
        // A missing string or one that matches no key leaves the loop result null, which gives
        // BAR.
        this.layoutType = layoutType2 != null ? layoutType2 : LayoutType.BAR;
    }

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        return MapsKt.mapOf(new Pair<>(StyleKey.TITLE_FONT, Typography.Companion.create(14.0f)));
    }

    @Override
    public LayoutType getLayoutType() {
        return this.layoutType;
    }
}
