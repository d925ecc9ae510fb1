package com.soldalio.android.model.creation;

import java.io.Serializable;

/**
 * One tag of a post, as a token of the tag field; two tags with the same name are the same tag.
 */
public class PostTag implements Serializable {

    private final String name;

    public PostTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Case matters, so "Art" and "art" are two tags. A null name makes equals and hashCode
        // throw.
        return o instanceof PostTag && name.equals(((PostTag) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
