/*
 * Refreshes the user profile through the model's userProfileClient as one suspending step.
 */
package app.core

internal class FullRefreshSecondStep(
    private val model: CoreApplicationModel
) {

    public final suspend operator fun invoke() {
        this.model.userProfileClient.refresh()
    }
}
