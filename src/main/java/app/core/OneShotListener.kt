/*
 * A login listener that removes itself on the first result. It resumes the waiting coroutine only
 * on success, so a failed login leaves that coroutine suspended.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class OneShotListener(
    private val model: CoreApplicationModel,
    private val continuation: Continuation<Unit>
) : CoreApplicationModel.LoginListener {

    public open override fun onLoginResult(result: Boolean) {
        this.model.loginListeners.remove(this)
        if (result) {
            this.continuation.resume(Unit)
        }
    }
}
