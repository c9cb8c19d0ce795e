package app.network;

import app.auth.AuthRepository;

/**
 * Calls isLoggedIn() on the repository at every invocation, so no state is kept here.
 */
public final class LoggedInProvider extends z.u.c.h implements z.u.b.a {
  @Override
  public Object invoke() {
    return ((AuthRepository) g_2).isLoggedIn();
  }

  public LoggedInProvider(AuthRepository authRepository) {
    super(0, authRepository, AuthRepository.class, "isLoggedIn", "isLoggedIn()Z", 0);
  }

}
