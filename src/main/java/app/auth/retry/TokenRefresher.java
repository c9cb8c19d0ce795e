package app.auth.retry;

import app.auth.AuthGateway;

import c.m.a.m;

import java.util.Objects;

import z.u.c.h;
import z.u.c.i;

/**
 * Class that handles refreshing access tokens.
 */
public final class TokenRefresher {
    public final AuthGateway loginClient;

    /**
     * Adapts the refresh to a no-argument Boolean function for HotRepeatable.
     */
    public final class RefreshFunction extends h implements z.u.b.a<Boolean> {

        public RefreshFunction(TokenRefresher refresher) {
            super(0, refresher, TokenRefresher.class, "perform", "perform()Z", 0);
        }

        /**
         * Unboxing the result throws NullPointerException if the refresh yields null.
         */
        @Override // z.u.b.a
        public Boolean invoke() {
            TokenRefresher refresher = TokenRefresher.this;
            Objects.requireNonNull(refresher);
            return ((Boolean) m.Q1(null, new PerformRefresh(refresher, null), 1, null)).booleanValue();
        }
    }

    public final HotRepeatable<Boolean> retryGuard;

    public TokenRefresher(AuthGateway loginClient2) {
        i.e(loginClient2, "loginClient");
        this.loginClient = loginClient2;
        // Passing null with mask 2 makes HotRepeatable use its default dispatcher; the guard's
        // deferred is created together with this refresher.
        this.retryGuard = new HotRepeatable<>(new RefreshFunction(this), null, 2);
    }
}
