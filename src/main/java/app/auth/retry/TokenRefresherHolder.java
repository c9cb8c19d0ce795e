/*
 * Keeps one TokenRefresher reference, rejecting null at construction so readers of the field need
 * no check.
 */
package app.auth.retry;

import kotlin.jvm.internal.Intrinsics;

/* Package the refresher in a holder */
public final class TokenRefresherHolder {
    public final TokenRefresher tokenRefresher;

    public TokenRefresherHolder(TokenRefresher tokenRefresher2) {
        Intrinsics.checkNotNullParameter(tokenRefresher2, "tokenRefresher");
        this.tokenRefresher = tokenRefresher2;
    }
}
