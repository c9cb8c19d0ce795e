package app.settings.table

import kotlinx.coroutines.CoroutineScope

/**
 * Resets the completed wizards of the user profile.
 */
internal class RestartWizardResetCoroutine(
    private val table: SettingsWizardTable
) : suspend (CoroutineScope) -> Unit {

    /** Launched as a coroutine block, it runs [run]. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Does nothing when there is no user profile.
     */
    suspend fun run(): Unit {

        (table.ctx.getUserProfile()?.let { u ->
            u.resetCompletedWizards(table.ctx.getAnalytics())
        })
    }
}
