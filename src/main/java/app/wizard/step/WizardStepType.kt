/*
 * Lists the wizard step kinds, each with the route string that names it.
 */
package app.wizard.step

enum class WizardStepType(val route: String) {
    WELCOME("welcome"),
    PREFERENCES("preferences"),
    PLUGIN("plugin"),
    ARTICLE("article"),
    PROFILE_PICTURE("profilePicture");

    companion object
}
