/*
 * Bundles a post's media list, one Option and the post description into a single Serializable
 * value. The constructor and setters store each reference exactly as passed, with no copying, null
 * checks or validation.
 */
package com.soldalio.android.fragment.RecyclerViewItem;

import com.soldalio.android.model.bean.Media;
import com.soldalio.android.model.bean.Option;

import java.io.Serializable;
import java.util.List;

public class PostImageGroup implements Serializable {

    private List<Media> media;
    private Option option;
    private String postDes;

    /**
     * Every argument may be null; the getters then return null.
     */
    public PostImageGroup(List<Media> media, Option option, String postDes) {
        this.media = media;
        this.option = option;
        this.postDes = postDes;
    }

    public List<Media> getMedia() {
        return media;
    }

    public void setMedia(List<Media> media) {
        this.media = media;
    }

    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public String getPostDes() {
        return postDes;
    }

    public void setPostDes(String postDes) {
        this.postDes = postDes;
    }

}
