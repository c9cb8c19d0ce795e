/*
 * Three states in declared order, which fixes each state's ordinal value.
 */
package app.core;

public enum LoginState {
  WAITING_FOR_LOGIN,
  WAITING_FOR_CONFIGURATION,
  READY;

  private LoginState() {
  }
}
