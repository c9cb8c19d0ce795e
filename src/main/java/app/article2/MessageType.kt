/*
 * Separates user-written messages from system messages, each with its lowercase string code.
 */
package app.article2

enum class MessageType(val code: String){
    USER("user"),
    SYSTEM("system");
    companion object {}
}
