/*
 * Reacts to error responses from a UrlStep's web view client. Only status 498 is handled; any
 * other status returns Unit with no effect.
 */
package app.wizard.step;

import android.webkit.WebResourceResponse;

import app.article.context.ScreenContext;
import app.plugin2.Plugin;
import app.ui.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UrlStepErrorHandler extends Lambda<Unit> implements Function1<WebResourceResponse, Unit> {
    public final UrlStep page;
    public final ScreenContext context;

    public UrlStepErrorHandler(UrlStep page, ScreenContext context) {
        super(1);
        this.page = page;
        this.context = context;
    }

    @Override // Function1
    public Unit invoke(WebResourceResponse webResourceResponse) {
        WebResourceResponse webResourceResponse2 = webResourceResponse;
        Intrinsics.checkNotNullParameter(webResourceResponse2, "it");
        if (webResourceResponse2.getStatusCode() == 498) {
            // Reads the plugin that UrlStep already resolved in its constructor, so no new
            // resolution happens here.
            Plugin value = (Plugin) this.page.pageState.getValue();
            Boolean valueOf = value == null ? null : Boolean.valueOf(value.getAllowTokenRefresh());
            Boolean bool = Boolean.TRUE;
            // The token is refreshed only when a plugin exists and allows token refresh. The
            // loading flag is set either way.
            if (Intrinsics.areEqual(valueOf, bool)) {
                this.context.getNetworkClient().refreshToken();
            }
            AppUtils.postOrSetValue(this.page.loading, bool);
        }
        return Unit.INSTANCE;
    }
}
