package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/*
 * Stand-in for firebase-iid: its push token comes from Google's servers, which can't be reached
 * from here and can't be pointed elsewhere. Only the members that the app calls: this instance
 * makes one token of its own, which the app then registers with its service as it would the real
 * one.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    /**
     * Renewed at each process start and doubles as the id, unlike the library's.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return token;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
