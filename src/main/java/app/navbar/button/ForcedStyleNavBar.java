/*
 * Default navigation bar style that always reports itself as collapsible.
 */
package app.navbar.button;

import app.article.context.ScreenContext;

import kotlin.jvm.internal.Intrinsics;

public class ForcedStyleNavBar extends DefaultNavigationBar {
    public final boolean forcedFlag = true;

    public ForcedStyleNavBar(ScreenContext screenContext) {
        super(screenContext);
        Intrinsics.checkNotNullParameter(screenContext, "context");
    }

    @Override
    public boolean isCollapsible() {
        // forcedFlag is final and set to true, so this never returns false.
        return this.forcedFlag;
    }
}
