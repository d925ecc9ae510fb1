package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/*
 * Stand-in for firebase-appindexing (not served here): only the members that the app calls. The
 * on-device index that would record the actions is not here, so an ended action is accepted and
 * kept nowhere.
 */
public class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public Task<Void> end(Action action) {
        return Tasks.forResult(null);
    }
}
