/*
 * Refreshes the model's configuration client as one suspending step.
 */
package app.core

internal class FullRefreshFirstStep(
    private val model: CoreApplicationModel
) {

    public final suspend operator fun invoke() {
        this.model.confClient.refresh()
    }
}
