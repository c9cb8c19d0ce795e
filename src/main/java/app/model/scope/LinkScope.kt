/*
 * Scopes a link can have, each with its string label.
 */
package app.model.scope

enum class LinkScope(val label: String) {
    UNIVERSAL("universal"),
    EXTERNAL("external"),
    ;

    companion object
}
