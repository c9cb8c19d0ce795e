/*
 * Refreshes the schedule unless the remote config explicitly sets it disabled. With no config or
 * no flag, the refresh still runs.
 */
package app.core

internal class FullRefreshThirdStep(
    private val model: CoreApplicationModel
) {

    public final suspend operator fun invoke() {
        if (model.getRemoteConfig()?.featureConfig?.isScheduleEnabled ?: true) {
            this.model.scheduleClient.refresh()
        }
    }
}
