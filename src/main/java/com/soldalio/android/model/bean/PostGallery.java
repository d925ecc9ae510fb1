package com.soldalio.android.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The images that the full-screen viewer pages through, and the one it opens on.
 */
public class PostGallery implements Serializable {

    private List<GalleryImage> images;
    private int startPosition;

    public List<GalleryImage> getImages() {
        return images;
    }

    public void setImages(List<GalleryImage> images) {
        this.images = images;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * One image of the gallery: its address, the text shown under it and the type of the post
     * group it comes from (Post.TYPE_OPTIONS for the pictures of an option).
     */
    public static class GalleryImage implements Serializable {

        private final String url;
        private final String description;
        private final int groupType;

        public GalleryImage(String url, String description, int groupType) {
            this.url = url;
            this.description = description;
            this.groupType = groupType;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }

        public int getGroupType() {
            return groupType;
        }
    }
}
