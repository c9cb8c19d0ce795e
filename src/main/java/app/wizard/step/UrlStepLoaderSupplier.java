/*
 * Creates, on invoke, a PluginWebViewClient from the app components of the screen's root context,
 * paired with a UrlStepErrorHandler for the given step. UrlStep keeps it in a lazy as webClient,
 * so one step builds it once.
 */
package app.wizard.step;

import app.article.context.ScreenContext;
import app.plugin2.PluginWebViewClient;
import app.ui.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UrlStepLoaderSupplier extends Lambda<PluginWebViewClient> implements Function0<PluginWebViewClient> {
    public final ScreenContext context;
    public final UrlStep step;

    public UrlStepLoaderSupplier(ScreenContext context, UrlStep step) {
        super(0);
        this.context = context;
        this.step = step;
    }

    @Override // Function0
    public PluginWebViewClient invoke() {
        return new PluginWebViewClient(AppUtils.getComponents(this.context.getRootContext().platform.app.appContext), new UrlStepErrorHandler(this.step, this.context));
    }
}
