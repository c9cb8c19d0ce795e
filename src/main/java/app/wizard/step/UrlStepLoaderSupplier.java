package app.wizard.step;

import app.article.context.ScreenContext;
import app.plugin2.PluginWebViewClient;
import app.ui.AppUtils;

import z.u.b.a;
import z.u.c.j;

/**
 * Lazy supplier for the step's web view client. Its error callback is a UrlStepErrorHandler bound
 * to this step and screen.
 */
public final class UrlStepLoaderSupplier extends j implements a<PluginWebViewClient> {
    public final ScreenContext context;
    public final UrlStep step;

    public UrlStepLoaderSupplier(ScreenContext context, UrlStep step) {
        super(0);
        this.context = context;
        this.step = step;
    }

    @Override // z.u.b.a
    public PluginWebViewClient invoke() {
        return new PluginWebViewClient(AppUtils.getComponents(this.context.getRootContext().platform.app.context), new UrlStepErrorHandler(this.step, this.context));
    }
}
