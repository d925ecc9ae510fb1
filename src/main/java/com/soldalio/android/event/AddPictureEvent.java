/*
 * Event that carries a new image, as both a Uri and a file path, to the picture list whose
 * fragment id matches fragmentId.
 */
package com.soldalio.android.event;

import android.net.Uri;

public class AddPictureEvent {

    public final int fragmentId;
    public final Uri imageUri;
    public final String imagePath;

    public AddPictureEvent(int fragmentId, Uri imageUri, String imagePath) {
        this.fragmentId = fragmentId;
        this.imageUri = imageUri;
        this.imagePath = imagePath;
    }
}
