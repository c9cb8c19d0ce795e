/*
 * Lists the two conversation kinds, each paired with its lowercase string code.
 */
package app.article2

enum class ConversationType(val code: String) {
    GROUP("group"),
    PERSONAL("personal");
    companion object {}
}
