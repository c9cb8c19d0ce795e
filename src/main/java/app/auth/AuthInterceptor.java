package app.auth;

import app.network.CommonParams;
import app.network.PlatformRequestRewriter;

import c0.b0_2;
import c0.k0;
import c0.r0.h.g;

public final class AuthInterceptor implements b0_2 {
    public final CommonParams platformParams;

    @Override
    public final k0 a(b0_2.a chain) {
        // A new rewriter is built for every request, and only the rewritten request is sent on.
        PlatformRequestRewriter platformParams = new PlatformRequestRewriter(this.platformParams);
        return ((g) chain).a(platformParams.rewriteRequest(((g) chain).f));
    }

    public AuthInterceptor(CommonParams platformParams) {
        super();
        this.platformParams = platformParams;
    }
}
