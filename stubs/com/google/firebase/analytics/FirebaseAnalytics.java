// Stand-in for Firebase Analytics (Google's analytics service is not rebuilt here): it keeps the
// user id it is given and answers the app instance id of this install; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;
  private String userId;

  private FirebaseAnalytics() {}

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void setUserId(String id) {
    userId = id;
  }

  public Task<String> getAppInstanceId() {
    return FirebaseInstanceId.getInstance().getInstanceId().continueWith(task -> task.getResult().getId());
  }
}
