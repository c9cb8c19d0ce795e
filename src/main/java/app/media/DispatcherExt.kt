package app.media

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/*
 * The app's background dispatcher (CoroutineExtKt.getDispatcher: one dispatcher on the AsyncTask
 * pool, built on first use) in the forms Kotlin callers write: Dispatchers.dispatcher,
 * Dispatchers.dispatcher(), dispatcher(Dispatchers), and the same on a named dispatcher
 * (Dispatchers.IO.dispatcher, dispatcher(Dispatchers.IO)). As in CoroutineExtKt, the receiver or
 * argument only names the helper, so every form returns that one dispatcher. Files that call it
 * background, backgroundContext, dispatcherFor, imageLoading or Background import it under that
 * name.
 */

val Dispatchers.dispatcher: CoroutineDispatcher
    get() = CoroutineExtKt.getDispatcher(this)

fun Dispatchers.dispatcher(): CoroutineDispatcher = CoroutineExtKt.getDispatcher(this)

@JvmName("dispatcherOf")
fun dispatcher(dispatchers: Dispatchers): CoroutineDispatcher = CoroutineExtKt.getDispatcher(dispatchers)

val CoroutineDispatcher.dispatcher: CoroutineDispatcher
    get() = CoroutineExtKt.getDispatcher(Dispatchers)

fun CoroutineDispatcher.dispatcher(): CoroutineDispatcher = CoroutineExtKt.getDispatcher(Dispatchers)

@Suppress("UNUSED_PARAMETER")
@JvmName("dispatcherFor")
fun dispatcher(named: CoroutineDispatcher): CoroutineDispatcher = CoroutineExtKt.getDispatcher(Dispatchers)
