package app.settings.table

/**
 * Resets the completed wizards of the user profile.
 */
internal class RestartWizardResetCoroutine(
    private val table: SettingsWizardTable
) {

    /**
     * Does nothing when there is no user profile.
     */
    suspend fun run(): Unit {

        (table.ctx.getUserProfile()?.let { u ->
            u.resetCompletedWizards(table.ctx.getAnalytics())
        })
    }
}
