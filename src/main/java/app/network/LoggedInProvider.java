/*
 * Function object that reports whether the given AuthRepository is logged in by calling isLoggedIn
 * on it each time invoke runs, so ConditionMatcher can query login state at evaluation time.
 */
package app.network;

import app.auth.AuthRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LoggedInProvider extends FunctionReferenceImpl implements Function0 {
  @Override
  public Object invoke() {
    return ((AuthRepository) receiver).isLoggedIn();
  }

  public LoggedInProvider(AuthRepository authRepository) {
    super(0, authRepository, AuthRepository.class, "isLoggedIn", "isLoggedIn()Z", 0);
  }

}
