package app.messenger;

import android.util.Log;

public final class MessengerDisconnectListener implements x.a.c.a.a_2 {
    public final MessengerClient client;

    public MessengerDisconnectListener(MessengerClient messengerClient) {
        this.client = messengerClient;
    }

    /**
     * On disconnect, clears the client's connecting flag. The callback arguments are ignored.
     */
    @Override
    public final void b(Object... objArr) {
        Log.i("MessengerClient", "Notifications socket disconnected");
        this.client.socketConnecting.set(false);
    }
}
