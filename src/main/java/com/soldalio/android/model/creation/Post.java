package com.soldalio.android.model.creation;

import com.soldalio.android.fragment.RecyclerViewItem.PictureHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The draft of a new post as the editor fills it: type, category, description, tags and pictures.
 */
public class Post {

    private int type;
    private int category;
    private String description;
    private ArrayList<String> tags = new ArrayList<>();
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * The picture list as the editor shows it, picker tile included.
     */
    private List<PictureHelper.PictureItem> recyclerViewImages = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public List<PictureHelper.PictureItem> getRecyclerViewImages() {
        return recyclerViewImages;
    }

    public void setRecyclerViewImages(List<PictureHelper.PictureItem> recyclerViewImages) {
        this.recyclerViewImages = recyclerViewImages;
    }
}
