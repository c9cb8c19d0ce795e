// Stand-in for Firebase Cloud Messaging's RemoteMessage (push is not rebuilt here): a push message
// held in a Bundle; its data are the string entries that are not Google's own "google.*" keys.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage implements Parcelable {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  public Map<String, String> getData() {
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof String && !key.startsWith("google.")) {
        data.put(key, (String) value);
      }
    }
    return data;
  }

  public String getMessageId() {
    return bundle.getString("google.message_id");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeBundle(bundle);
  }

  public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
    @Override
    public RemoteMessage createFromParcel(Parcel in) {
      return new RemoteMessage(in.readBundle(RemoteMessage.class.getClassLoader()));
    }

    @Override
    public RemoteMessage[] newArray(int size) {
      return new RemoteMessage[size];
    }
  };
}
