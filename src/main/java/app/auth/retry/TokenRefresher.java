/*
 * Builds the shared token refresh for an AuthGateway: a function reference that blocks on
 * performRefresh, wrapped in a HotRepeatable, so refresh requests awaiting retryGuard's Deferred
 * share one run and its boolean outcome.
 */
package app.auth.retry;

import app.auth.AuthGateway;

import kotlinx.coroutines.BuildersKt;

import java.util.Objects;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

/**
 * Class that handles refreshing access tokens.
 */
public final class TokenRefresher {
    public final AuthGateway loginClient;

    public final class RefreshFunction extends FunctionReferenceImpl implements Function0 {

        public RefreshFunction(TokenRefresher refresher) {
            super(0, refresher, TokenRefresher.class, "perform", "perform()Z", 0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Boolean invoke() {
            TokenRefresher refresher = TokenRefresher.this;
            Objects.requireNonNull(refresher);
            try {
                // runBlocking holds the dispatcher thread running the HotRepeatable body until
                // performRefresh finishes, then unboxes its Boolean result.
                return ((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> PerformRefreshKt.performRefresh(refresher, continuation))).booleanValue();
            } catch (InterruptedException e) {
                // Kotlin lets the interruption through unchecked; Java has to wrap it.
                throw new IllegalStateException(e);
            }
        }
    }

    public final HotRepeatable<Boolean> retryGuard;

    public TokenRefresher(AuthGateway loginClient2) {
        Intrinsics.checkNotNullParameter(loginClient2, "loginClient");
        this.loginClient = loginClient2;
        // A null dispatcher with mask 2 selects the default dispatcher; passing this out before
        // the constructor ends works because the lazy coroutine does not call perform yet.
        this.retryGuard = new HotRepeatable<>(new RefreshFunction(this), null, 2);
    }
}
