/*
 * Receives the outcome of a login attempt, either success or error.
 */
package app.login;

public interface LoginCallback {

    void onLoginSuccess();


    void onLoginError();

}
