/*
 * Opens the messenger client's socket connection; no sign-in check happens here.
 */
package app.core

suspend fun CoreApplicationModel.openMessengerSocket() {
    val model = this
    model.messengerClient.openSocketConnection()
}
