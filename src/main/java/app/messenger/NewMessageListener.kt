package app.messenger

import android.util.Log
import app.json.JsonSerializer
import com.renmetix.androidcore.engine.messenger.json.Message
import e0.d.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import x.a.c.a.a_2

class NewMessageListener(private val client: MessengerClient): a_2 {
    override fun b(vararg args: Any?) {
        val eventdata = args.firstOrNull()
        // Payloads of any other type are ignored without logging.
        val data = eventdata as? c_2
        if (data != null) {
            try {
                val messageData = data.f("data").f("message")
                // A parse failure is logged in the catch below. A null result stores nothing.
                val message = JsonSerializer.getMoshi().a(Message::class.java).b(messageData.toString())
                if (message != null) {
                    // Storing runs on the IO dispatcher, away from the listener's calling thread.
                    GlobalScope.launch(Dispatchers.IO + SupervisorJob()) {
                        client.storeIncomingMessage(message)
                    }
                }
            } catch (ex: Throwable) {
                Log.e("MessengerClient", "Error parsing message data", ex)
            }
        }
    }
}
