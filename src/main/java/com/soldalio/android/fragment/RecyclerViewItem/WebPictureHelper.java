package com.soldalio.android.fragment.RecyclerViewItem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Holds the items of an image search, as the search service returns them.
 */
public class WebPictureHelper {

    /**
     * One result of an image search: the address of the full image and its thumbnail.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WebPictureItem implements Serializable {
        private String link;
        private Image image;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public Image getImage() {
            return image;
        }

        public void setImage(Image image) {
            this.image = image;
        }
    }

    /**
     * The image details of a result; the list shows its thumbnail.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Image implements Serializable {
        private String thumbnailLink;

        public String getThumbnailLink() {
            return thumbnailLink;
        }

        public void setThumbnailLink(String thumbnailLink) {
            this.thumbnailLink = thumbnailLink;
        }
    }
}
