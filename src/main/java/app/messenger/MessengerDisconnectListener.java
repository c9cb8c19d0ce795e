/*
 * On the notifications socket's disconnect event, logs it and sets the client's socketConnecting
 * flag to false; the ready flag is left as it is and the event arguments are ignored.
 */
package app.messenger;

import android.util.Log;
import io.socket.emitter.Emitter;

public final class MessengerDisconnectListener implements Emitter.Listener {
    public final MessengerClient client;

    public MessengerDisconnectListener(MessengerClient messengerClient) {
        this.client = messengerClient;
    }

    @Override
    public final void call(Object... objArr) {
        Log.i("MessengerClient", "Notifications socket disconnected");
        this.client.socketConnecting.set(false);
    }
}
