/*
 * Creates, on invoke, a PluginWebChromeClient from the app components reached through the screen's
 * root context; UrlStep keeps it in a lazy as headerInfo, so it is built on first use.
 */
package app.wizard.step;

import app.article.context.ScreenContext;
import app.plugin2.PluginWebChromeClient;
import app.ui.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UrlStepInfoSupplier extends Lambda<PluginWebChromeClient> implements Function0<PluginWebChromeClient> {
    public final ScreenContext context;

    public UrlStepInfoSupplier(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override // Function0
    public PluginWebChromeClient invoke() {
        return new PluginWebChromeClient(AppUtils.getComponents(this.context.getRootContext().platform.app.appContext));
    }
}
