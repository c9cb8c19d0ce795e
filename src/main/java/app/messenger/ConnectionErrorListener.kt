/*
 * Handles connection errors on the notifications socket. It clears the client's connecting flag
 * and logs the first event argument as text. It reconnects in the background only when that text
 * is the invalid-token message.
 */
package app.messenger

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import io.socket.emitter.Emitter

class ConnectionErrorListener(private val client: MessengerClient, private val connectionState: MessengerClient.NotificationListeners) : Emitter.Listener
{
    override fun call(vararg args: Any?) {
        // There was a connection error
        client.socketConnecting.set(false)
        val eventdata = args.firstOrNull()
        val message = eventdata?.toString()
        Log.e("MessengerClient", "Notifications socket connection error ${message}")

        // If the error is an invalid connection token, then attempt to reconnect to the server.

        if (message == "Invalid connection token" )
        {
            // Only the call that switches ready from true to false starts a reconnect, so repeated
            // errors start just one attempt.
            if(connectionState.ready.compareAndSet(true, false)) {
                GlobalScope.launch(Dispatchers.IO) {
                    coroutineScope {
                        // Any failure while reopening the socket is dropped here.
                        runCatching {
                            client.openSocketConnection()
                        }
                    }
                }
            }
        }

    }
}
