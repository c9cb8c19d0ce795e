/*
 * Style object built from a screen context and an explicit property map, passing null as the base
 * class's third argument.
 */
package app.navbar.button;

import app.article.context.ScreenContext;
import app.ui.style.StyleBase;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeBar extends StyleBase {
    public WelcomeBar(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map, null);
        Intrinsics.checkNotNullParameter(screenContext, "context");
    }
}
