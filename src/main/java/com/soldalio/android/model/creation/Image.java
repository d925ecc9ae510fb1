package com.soldalio.android.model.creation;

import android.net.Uri;

import java.io.Serializable;

/**
 * A picture chosen for a post or an option: where the device holds it, and its file path.
 */
public class Image implements Serializable {

    /**
     * Both fields start null and are set separately; nothing here keeps the Uri and the path
     * pointing at the same picture.
     */
    private Uri imageUri;
    private String imagePath;

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
