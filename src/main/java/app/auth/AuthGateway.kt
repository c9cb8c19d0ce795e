package app.auth

interface AuthGateway {
    /**
     * Opens the login page (the configured one when authorizationUrl is null) and exchanges the
     * code it sends back.
     */
    suspend fun login(authorizationUrl: String?)

    /**
     * LoginFlow.LoginCallback delivers a pair of the same shape, with the code first and the
     * magazine second.
     */
    suspend fun login(grant: Pair<String, String>)

    suspend fun logout(token: String?)
}
