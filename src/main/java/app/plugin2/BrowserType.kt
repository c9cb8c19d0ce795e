/*
 * Lists how a plugin opens, each with its configuration string code.
 */
package app.plugin2

enum class BrowserType(val code: String) {
    WEBVIEW("webView"), EMBEDDED("embedded"), EXTERNAL("external");

    companion object
}
