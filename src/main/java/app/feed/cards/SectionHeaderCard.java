/*
 * Section header style that prefers CHANNELS_SECTION_HEADER and falls back to SECTION_HEADER. Its
 * title uses SECTION_TITLE_COLOR and is uppercase by default.
 */
package app.feed.cards;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.style.Typography;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class SectionHeaderCard extends StyleBase {
    public final boolean upperCaseTitle;

    public SectionHeaderCard(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map, null);
        // Always true; isOmitEdgePadding returns it, while isUpperCaseTitle resolves its own key.
        this.upperCaseTitle = true;
    }

    @Override // app.ui.style.StyleBase
    public TextStyle buildTitleStyle() {
        return createTextStyle(StyleKey.TITLE_FONT, StyleKey.SECTION_TITLE_COLOR);
    }

    @Override // app.ui.style.StyleBase
    public Map getFontSpecOverrides() {
        // The title at 12 is set smaller than the body at 14.
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(12.0f)), new Pair(StyleKey.BODY_FONT, Typography.Companion.create(14.0f)));
    }

    @Override // app.ui.style.StyleBase
    public ComponentType getPreferredPosition() {
        return ComponentType.CHANNELS_SECTION_HEADER;
    }

    @Override // app.ui.style.StyleBase
    public ComponentType getFallbackType() {
        return ComponentType.SECTION_HEADER;
    }

    @Override // app.ui.style.StyleBase
    public boolean isOmitEdgePadding() {
        return this.upperCaseTitle;
    }

    @Override // app.ui.style.StyleBase
    public boolean isUpperCaseTitle() {
        Boolean zResolveBoolean = resolveBoolean(StyleKey.UPPER_CASE_TITLE);
        // The title is uppercase unless UPPER_CASE_TITLE is explicitly false.
        return zResolveBoolean == null ? true : zResolveBoolean.booleanValue();
    }
}
