/*
 * A StyleBase built for a screen context; the constructor checks that the context is not null and
 * passes it to the base class with two null arguments.
 */
package app.notification.cell;

import app.article.context.ScreenContext;
import app.ui.style.StyleBase;
import app.ui.style.Theme;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class StateHolder extends StyleBase {
    public StateHolder(ScreenContext context, Map overrides, Theme theme, int defaultsMask) {
        super(context, null, null);
        Intrinsics.checkNotNullParameter(context, "context");
        int overridesDefault = defaultsMask & 2;
        int themeDefault = defaultsMask & 4;
    }
}
