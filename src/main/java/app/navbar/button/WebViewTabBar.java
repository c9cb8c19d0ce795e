/*
 * Top bar configuration for a web view tab that parses its items like TopBarConfig but reports the
 * WEB_VIEW_TAB position.
 */
package app.navbar.button;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;

import java.util.Map;

public final class WebViewTabBar extends TopBarConfig {

    public WebViewTabBar(final ScreenContext screenContext, final Map<String, ?> jsonRoot) {
        super(screenContext, jsonRoot);
    }

    @Override public ComponentType getPreferredPosition() {
        return ComponentType.WEB_VIEW_TAB;
    }
}
