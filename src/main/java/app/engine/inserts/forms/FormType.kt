/*
 * Form kinds, each paired with the label string it carries.
 */
package app.engine.inserts.forms

enum class FormType(val label: String) {
    POLL("s_poll"),
    SURVEY("survey"),
    QUIZ("quiz");

    companion object
}
