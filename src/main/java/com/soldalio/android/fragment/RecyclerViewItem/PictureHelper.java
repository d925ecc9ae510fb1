/*
 * Keeps picture slots in two views that addItem updates together: a list in insertion order and a
 * map keyed by the text form of each slot's id. Each PictureItem is either a chosen image, with
 * its Uri and a file path, or the gallery picker. The Uri is held as text so that the item can be
 * Java-serialized, and it is rebuilt on each read.
 */
package com.soldalio.android.fragment.RecyclerViewItem;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureHelper {

    private static final int COUNT = 0;

    /**
     * The picture items, in insertion order.
     */
    public final List<PictureItem> ITEMS = new ArrayList<PictureItem>();

    /**
     * The picture items, by ID.
     */
    public final Map<String, PictureItem> ITEM_MAP = new HashMap<String, PictureItem>();

    /**
     * Appends to ITEMS, then registers the item under the decimal text of its id, so id 3 is
     * stored under "3". A second item with the same id replaces the map entry, but both stay in
     * the list. A null id throws NullPointerException after the list has already grown.
     */
    private void addItem(PictureItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.getId().toString(), item);
    }

    /**
     * The position becomes the item's id and the item is flagged as the gallery picker, with no
     * image or path set.
     */
    private PictureItem createPickerItem(int position) {
        return new PictureItem(position, true);
    }

    /**
     * A picture slot: either a chosen image or the gallery picker.
     */
    public static class PictureItem implements Serializable {
        /**
         * This is the only final field; the picker flag, image and path can all change after
         * construction.
         */
        private final Integer id;
        private Boolean galleryPicker;
        // Kept as text, because Uri is not Serializable.
        private String imageUri;
        private String imagePath;

        /**
         * A null pickerItem is stored as given, and isGalleryPicker then returns null rather than
         * false.
         */
        public PictureItem(Integer id, Boolean pickerItem) {
            this.id = id;
            this.galleryPicker = pickerItem;
        }

        @Override
        public String toString() {
            return id.toString();
        }

        /**
         * Parses the stored text into a new Uri on every call; null stays null.
         */
        public Uri getImageUri() {
            return imageUri == null ? null : Uri.parse(imageUri);
        }

        /**
         * Stores the Uri's text form, or null, so that a later getImageUri rebuilds an equal Uri.
         */
        public void setImageUri(Uri imageUri) {
            this.imageUri = imageUri == null ? null : imageUri.toString();
        }

        public Boolean isGalleryPicker() {
            return galleryPicker;
        }

        public void setGalleryPicker(Boolean galleryPicker) {
            this.galleryPicker = galleryPicker;
        }

        public Integer getId() {
            return id;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return this.imagePath;
        }
    }
}
