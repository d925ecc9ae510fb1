/*
 * Fills SelectCategoryActivity's toolbarTitle from the window's views and clears it again on
 * unbind. A second unbind throws an IllegalStateException because target is already null.
 */
package com.soldalio.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalio.android.R;

public class SelectCategoryActivity_ViewBinding implements Unbinder {
    private SelectCategoryActivity target;

    public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target, View source) {
        this.target = target;

        // Fails at once if toolbar_title is missing or is not a TextView.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title,
                "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
    }
}
