package app.auth.retry;

import z.u.c.i;

/* Package the refresher in a holder */
public final class TokenRefresherHolder {
    public final TokenRefresher tokenRefresher;

    public TokenRefresherHolder(TokenRefresher tokenRefresher2) {
        i.e(tokenRefresher2, "tokenRefresher");
        this.tokenRefresher = tokenRefresher2;
    }
}
