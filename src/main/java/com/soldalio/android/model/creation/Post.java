/*
 * Holds the draft of a new post as plain mutable fields, so the editor can set each part as the
 * user fills it in and the whole draft can be serialized. Every list starts empty. Each getter
 * returns the stored list itself, so adding to a returned list changes the draft, while a setter
 * replaces the whole list and may store null. No field is linked to another: callers alone keep
 * the picture lists and the option lists in step.
 */
package com.soldalio.android.model.creation;

import com.soldalio.android.fragment.RecyclerViewItem.PictureHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The draft of a new post as the editor fills it: type, category, description, tags, pictures,
 * options and the advanced settings.
 */
public class Post implements Serializable {

    /**
     * Int fields stay 0 until they are set. For category, 0 is also the id of Category.getHint,
     * which stands for no choice.
     */
    private int type;
    private int category;
    private String description;
    private ArrayList<String> tags = new ArrayList<>();
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Option texts in option order, and the pictures of each option at the same index.
     */
    private ArrayList<String> options = new ArrayList<>();
    /**
     * Nothing here keeps its length equal to that of options, so adding or removing an option
     * needs a matching change to this list.
     */
    private ArrayList<ArrayList<Image>> optionImages = new ArrayList<>();
    /**
     * Both flags start false.
     */
    private boolean privatePost;
    private boolean anonymous;
    /**
     * Dates as "yyyy-MM-dd", null when not set.
     */
    private String startTime;
    /**
     * Follows the same format and null rule as startTime, and this class does not check that it
     * comes after startTime.
     */
    private String endTime;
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

    public ArrayList<String> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public ArrayList<ArrayList<Image>> getOptionImages() {
        return optionImages;
    }

    public void setOptionImages(ArrayList<ArrayList<Image>> optionImages) {
        this.optionImages = optionImages;
    }

    public boolean isPrivatePost() {
        return privatePost;
    }

    public void setPrivatePost(boolean privatePost) {
        this.privatePost = privatePost;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<PictureHelper.PictureItem> getRecyclerViewImages() {
        return recyclerViewImages;
    }

    public void setRecyclerViewImages(List<PictureHelper.PictureItem> recyclerViewImages) {
        this.recyclerViewImages = recyclerViewImages;
    }
}
