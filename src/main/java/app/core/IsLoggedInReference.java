package app.core;

import app.auth.AuthRepository;

import z.u.b.a;
import z.u.c.h;

/**
 * Each invoke calls isLoggedIn afresh, so the result is never cached here.
 */
public final class IsLoggedInReference extends h implements a {
  @Override
  public Object invoke() {
    return ((AuthRepository)this.g_2).isLoggedIn();
  }

  public IsLoggedInReference(AuthRepository authRepository) {
    super(0, authRepository, AuthRepository.class, "isLoggedIn", "isLoggedIn()Z", 0);
  }
}
