package com.google.firebase.dynamiclinks;

/*
 * Stand-in for firebase-dynamic-links: its short links come from Google's link service, which
 * can't be reached from here and can't be pointed elsewhere. Only the members that the app calls:
 * the long link is built on the device as the SDK builds it, and asking for a short link fails,
 * so the app shares its plain link.
 */
public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
