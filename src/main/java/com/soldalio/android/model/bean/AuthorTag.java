package com.soldalio.android.model.bean;

import java.io.Serializable;

/**
 * The "@nick" token that a reply puts in the comment field; two tags with the same name are the
 * same tag.
 */
public class AuthorTag implements Serializable {

    private final String name;

    public AuthorTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AuthorTag && name.equals(((AuthorTag) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    /**
     * The suggestion list shows the tag by this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
