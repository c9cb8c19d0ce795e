package app.auth.retry

import androidx.annotation.WorkerThread
import kotlinx.coroutines.withTimeout
import java.io.IOException

@WorkerThread
internal suspend fun TokenRefresher.refresh(): Boolean {
    try {
        // A timeout or any other failure here, cancellation included, lands in the catch below.
        return withTimeout(45_000L) {
            refreshAttempt()
        }
    } catch (e: Throwable) {
        // drop the shared attempt so that the next call starts a new one
        val guard = retryGuard
        // Resetting the flag lets the next caller start a fresh attempt instead of awaiting the
        // failed one.
        guard.deferred.cancel()
        guard.running.set(false)
        // Callers only ever see the failure as an IOException.
        throw IOException(e)
    }
}

@WorkerThread
private suspend fun TokenRefresher.refreshAttempt(): Boolean {
    val guard = retryGuard
    // only the first caller starts a refresh, the others wait for the same one
    val pending = synchronized(guard) {
        if (guard.running.compareAndSet(false, true)) {
            guard.deferred = guard.asOngoingAsync(guard.function)
        }
        guard.deferred
    }
    // await rethrows the refresh's own failure to every waiting caller.
    pending.join()
    return pending.await()
}
