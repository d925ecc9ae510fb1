package com.soldalio.android.model.creation;

import com.soldalio.android.R;
import com.soldalio.android.activity.App;

import java.io.Serializable;

import lantavan.core.bean.output.v200.CategoryBeanOutput;

/**
 * A category that the user can pick for a post or for the feed's filter. Two categories with the
 * same id are the same category; the spinner shows the description.
 */
public class Category implements Serializable {

    private final int id;
    private final String description;

    public Category(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public Category(CategoryBeanOutput bean) {
        this(bean.getCatId(), bean.getCatDesc());
    }

    /**
     * The spinner's first entry, which asks for a choice; its id 0 means that none is made.
     */
    public static Category getHint() {
        return new Category(0, App.getContext().getString(R.string.hint_post_category));
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id decides equality, so the hint (id 0) equals any category with id 0, whatever
        // its text. hashCode follows the same rule, so both stay consistent in sets and maps.
        return o instanceof Category && id == ((Category) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // ArrayAdapter shows an item's toString, so this is the text the spinner displays.
        return description;
    }
}
