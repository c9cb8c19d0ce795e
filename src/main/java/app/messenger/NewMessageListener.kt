/*
 * Turns a new-message socket event into a stored message. The first argument must be a JSONObject
 * holding data.message, which Moshi parses into a Message that the client then stores on a
 * background coroutine.
 */
package app.messenger

import android.util.Log
import app.json.JsonSerializer
import com.renmetix.androidcore.engine.messenger.json.Message
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import io.socket.emitter.Emitter

class NewMessageListener(private val client: MessengerClient): Emitter.Listener {
    override fun call(vararg args: Any?) {
        val eventdata = args.firstOrNull()
        // A first argument that is not a JSONObject, or is null, is ignored without logging.
        val data = eventdata as? JSONObject
        if (data != null) {
            try {
                val messageData = data.getJSONObject("data").getJSONObject("message")
                val message = JsonSerializer.getMoshi().adapter(Message::class.java).fromJson(messageData.toString())
                if (message != null) {
                    GlobalScope.launch(Dispatchers.IO + SupervisorJob()) {
                        client.storeIncomingMessage(message)
                    }
                }
            } catch (ex: Throwable) {
                // Missing keys and parse failures end here; errors thrown inside the launched
                // store call are not caught by this block.
                Log.e("MessengerClient", "Error parsing message data", ex)
            }
        }
    }
}
