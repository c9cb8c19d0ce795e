package app.settings.table

import kotlinx.coroutines.CoroutineScope

internal class LogoutCoroutine(
        private val table: LogoutTable
) : suspend (CoroutineScope) -> Unit {

    /** Launched as a coroutine block, it runs [run]. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Logs out when logged in, otherwise prompts for login.
     */
    suspend fun run(): Unit {

        // The login state is read on each run; when logged out, a login prompt is shown instead of
        // a logout.
        when {
            table.ctx.getSettings().isLoggedIn() ->  {
                        table.ctx.getNetworkClient().performLogout()
                    }
            else -> {
                        table.ctx.getNetworkClient()
                                .promptLogin()
                    }
        }
    }
}
