package app.network.auth;

import app.auth.AuthTokenStore;
import app.auth.retry.RefreshTaskKt;
import app.auth.retry.TokenRefresher;
import app.auth.retry.TokenRefresherHolder;
import app.util.CoroutineUtils;
import app.network.PlatformRequestRewriter;
import app.ui.AppUtils;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Sends each request with the user auth token header; on a 498 response it refreshes the token
 * once and retries once.
 */
public final class AuthTokenInterceptor implements Interceptor {
    public final AuthTokenStore accessTokenRepository;
    public final PlatformRequestRewriter platformParamsInjector;
    public final TokenRefresherHolder tokenRefresher;

    public AuthTokenInterceptor(
            AuthTokenStore accessTokenRepository,
            PlatformRequestRewriter platformParamsInjector,
            TokenRefresherHolder tokenRefresher) {
        this.accessTokenRepository = accessTokenRepository;
        this.platformParamsInjector = platformParamsInjector;
        this.tokenRefresher = tokenRefresher;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request requestCopy = platformParamsInjector
                .rewriteRequest(realChain.request());

        // Without a token or a refresher holder there is no retry path, so the request goes out
        // once, with the header only when a token exists.
        if (accessTokenRepository.getToken() == null || tokenRefresher == null) {
            String token = accessTokenRepository.getToken();
            return realChain.proceed(
                    token != null ? AppUtils.withHeader(requestCopy, "x-iz-auth-token-user", token) : requestCopy);
        }

        Response firstResponse = tryProceed(chain, requestCopy);

        // Only status 498 starts a refresh; every other status, including other errors, is
        // returned unchanged.
        if (firstResponse.code() != 498) {
            return firstResponse;
        }

        // We got the error code that indicates the user should receive a new
        // auth token. Try to acquire one, block until we either have it, or not.
        ResponseBody body = firstResponse.body();
        // The first response's body is closed before a second proceed on the same chain, so its
        // connection is released before the retry.
        if (body != null) {
            body.close();
        }
        TokenRefresher refresher = tokenRefresher.tokenRefresher;
        // Throws NullPointerException if the holder currently has no refresher.
        Objects.requireNonNull(refresher);
        // Blocks the calling thread until the refresh task finishes and reports whether a new
        // token was obtained.
        boolean didReauth = (Boolean) CoroutineUtils.runBlocking(null, (scope, continuation) -> RefreshTaskKt.refresh(refresher, continuation), 1, null);

        // If the reauth didn't work, fail.
        if (!didReauth) {
            // The caller gets the original 498 response, whose body was already closed above.
            return firstResponse;
        }

        // If we did re-auth, try the request again.
        return tryProceed(chain, requestCopy);
    }

    // Reads the current token on every call, so a retry picks up a refreshed one.
    private Response tryProceed(Interceptor.Chain chain, Request requestCopy) throws IOException {
        String token = accessTokenRepository.getToken();
        return chain.proceed(
                token != null ? AppUtils.withHeader(requestCopy, "x-iz-auth-token-user", token) : requestCopy);
    }
}
