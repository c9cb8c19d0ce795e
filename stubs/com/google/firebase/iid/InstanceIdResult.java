// Stand-in for Firebase Instance ID (push is not rebuilt here): the id and push token of this install.
package com.google.firebase.iid;

public interface InstanceIdResult {
  String getId();

  String getToken();
}
