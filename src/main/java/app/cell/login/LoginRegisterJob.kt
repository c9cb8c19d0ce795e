/*
 * Suspends while the screen's network client prompts a login, passing the given email.
 */
package app.cell.login

suspend fun LoginInsertCellItem.LoginRegisterJob(email: String) {
	context.networkClient.promptLogin(email)
}
