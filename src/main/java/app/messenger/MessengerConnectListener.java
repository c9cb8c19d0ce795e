/*
 * On the notifications socket's connect event, sets the shared ready flag of the given
 * NotificationListeners to true and logs the connection; the event arguments are ignored.
 */
package app.messenger;

import android.util.Log;
import io.socket.emitter.Emitter;

public final class MessengerConnectListener implements Emitter.Listener {
    public final MessengerClient.NotificationListeners connectionState;

    public MessengerConnectListener(MessengerClient.NotificationListeners notificationListeners) {
        this.connectionState = notificationListeners;
    }

    @Override
    public final void call(Object... objArr) {
        this.connectionState.ready.set(true);
        Log.i("MessengerClient", "Notifications socket connected");
    }
}
