package com.google.firebase.iid;

/*
 * Stand-in for firebase-iid (see FirebaseInstanceId): the id and push token of this install.
 */
public interface InstanceIdResult {
    String getId();

    String getToken();
}
