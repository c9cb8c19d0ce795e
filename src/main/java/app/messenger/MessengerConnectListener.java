package app.messenger;

import android.util.Log;

public final class MessengerConnectListener implements x.a.c.a.a_2 {
    public final MessengerClient.NotificationListeners connectionState;

    public MessengerConnectListener(MessengerClient.NotificationListeners notificationListeners) {
        this.connectionState = notificationListeners;
    }

    /**
     * Marks the listeners ready once the socket connects. The callback arguments are ignored.
     */
    @Override
    public final void b(Object... objArr) {
        this.connectionState.ready.set(true);
        Log.i("MessengerClient", "Notifications socket connected");
    }
}
