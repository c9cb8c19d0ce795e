// Stand-in for Firebase Instance ID (push is not rebuilt here): one id for this process, made
// locally, and a push token derived from it; no Google server is asked.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
  private final String id = UUID.randomUUID().toString();

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  public Task<InstanceIdResult> getInstanceId() {
    return Tasks.forResult(new InstanceIdResult() {
      @Override
      public String getId() {
        return id;
      }

      @Override
      public String getToken() {
        return "local:" + id;
      }
    });
  }
}
