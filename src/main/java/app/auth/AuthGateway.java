package app.auth;

import z.g;
import z.n;

public interface AuthGateway {
    /**
     * LoginFlow.LoginCallback delivers a pair of the same shape, with the code first and the
     * magazine second.
     */
    Object login(g<String, String> grant, z.r.d<? super n> continuation);

    Object logout(String token, z.r.d<? super n> continuation);
}
