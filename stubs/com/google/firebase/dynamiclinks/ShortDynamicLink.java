package com.google.firebase.dynamiclinks;

import android.net.Uri;

/*
 * Stand-in for firebase-dynamic-links (see FirebaseDynamicLinks): a short link and its preview.
 */
public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
