/*
 * Rewrites each outgoing OkHttp request with a PlatformRequestRewriter built from the shared
 * CommonParams, then passes the rewritten request down the chain.
 */
package app.auth;

import app.network.CommonParams;
import app.network.PlatformRequestRewriter;

import okhttp3.Interceptor;
import okhttp3.Response;
import java.io.IOException;

public final class AuthInterceptor implements Interceptor {
    public final CommonParams platformParams;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // A new rewriter is built for each request, and this local name shadows the field, so the
        // field has to be reached through this.
        PlatformRequestRewriter platformParams = new PlatformRequestRewriter(this.platformParams);
        return chain.proceed(platformParams.rewriteRequest(chain.request()));
    }

    public AuthInterceptor(CommonParams platformParams) {
        super();
        this.platformParams = platformParams;
    }
}
