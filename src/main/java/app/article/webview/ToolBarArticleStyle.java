/*
 * A BarStyle for the article toolbar that prefers the toolbar layout, falls back to the magazine
 * detail layout, and reads its colors from toolbar-specific style keys.
 */
package app.article.webview;

import java.util.Map;

import app.article.context.ScreenContext;
import app.ui.style.BarStyle;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class ToolBarArticleStyle extends BarStyle {
    public final ComponentType primaryLayout;
    public final ComponentType secondaryLayout;

    public ToolBarArticleStyle(ScreenContext screenContext) {
        // The two nulls fill BarStyle's other constructor arguments; the context is null-checked
        // under two names, both after super has received it.
        super(screenContext, null, null);
        Intrinsics.checkNotNullParameter(screenContext, "articleContext");
        Intrinsics.checkNotNullParameter(screenContext, "context");
        this.primaryLayout = ComponentType.TOOL_BAR;
        this.secondaryLayout = ComponentType.DETAIL_MAGAZINE;
    }

    @Override
    public Map getMappingOverrides() {
        return MapsKt.mapOf(new Pair[]{new Pair(StyleKey.BAR_COLOR, StyleKey.TOOL_BAR_COLOR), new Pair(StyleKey.ICON_COLOR, StyleKey.TOOL_BAR_ICON_COLOR)});
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.primaryLayout;
    }

    @Override
    public ComponentType getFallbackType() {
        return this.secondaryLayout;
    }
}
