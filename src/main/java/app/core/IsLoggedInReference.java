/*
 * A no-argument function that, on each call, asks the AuthRepository given at construction whether
 * a user is logged in and returns that boolean boxed.
 */
package app.core;

import app.auth.AuthRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class IsLoggedInReference extends FunctionReferenceImpl implements Function0 {
  @Override
  public Object invoke() {
    return ((AuthRepository)this.receiver).isLoggedIn();
  }

  public IsLoggedInReference(AuthRepository authRepository) {
    super(0, authRepository, AuthRepository.class, "isLoggedIn", "isLoggedIn()Z", 0);
  }
}
