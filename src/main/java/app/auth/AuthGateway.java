package app.auth;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AuthGateway {
    /**
     * LoginFlow.LoginCallback delivers a pair of the same shape, with the code first and the
     * magazine second.
     */
    Object login(Pair<String, String> grant, Continuation<? super Unit> continuation);

    Object logout(String token, Continuation<? super Unit> continuation);
}
