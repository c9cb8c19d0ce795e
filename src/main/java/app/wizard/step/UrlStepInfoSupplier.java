package app.wizard.step;

import app.article.context.ScreenContext;
import app.plugin2.PluginWebChromeClient;
import app.ui.AppUtils;

import z.u.b.a;
import z.u.c.j;

/**
 * Lazy supplier for the step's chrome client, built from the root context's app components.
 */
public final class UrlStepInfoSupplier extends j implements a<PluginWebChromeClient> {
    public final ScreenContext context;

    public UrlStepInfoSupplier(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override // z.u.b.a
    public PluginWebChromeClient invoke() {
        return new PluginWebChromeClient(AppUtils.getComponents(this.context.getRootContext().platform.app.context));
    }
}
