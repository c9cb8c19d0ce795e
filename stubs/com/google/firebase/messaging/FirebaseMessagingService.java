// Stand-in for Firebase Cloud Messaging's service (push is not rebuilt here): a plain Service whose
// two callbacks the app overrides; messages and tokens reach it by calling them directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
  public void onMessageReceived(RemoteMessage remoteMessage) {}

  public void onNewToken(String token) {}

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
