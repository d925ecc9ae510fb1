/*
 * Shows a single-selection category list and returns the chosen category to the caller as an
 * activity result. onCreate binds views, puts a CategoryListFragment into content_frame and sets
 * the toolbar title. The fragment calls back through the listener interface when a row is picked.
 * The activity then finishes with that category attached under KEY_CATEGORY.
 */
package com.soldalio.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldalio.android.R;
import com.soldalio.android.fragment.CategoryListFragment;
import com.soldalio.android.fragment.CategoryRecyclerViewAdapter;

public class SelectCategoryActivity extends AppCompatActivity implements CategoryListFragment.OnCategoryListFragmentInteractionListener {

    /**
     * Extra key for the chosen category in the result intent; the caller must read it back with
     * the same key.
     */
    public static final String KEY_CATEGORY = "KEY_CATEGORY";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        // Binding must come after setContentView, because toolbarTitle is looked up in the
        // inflated layout and used below.
        ButterKnife.bind(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, CategoryListFragment.Companion.newInstance(CategoryListFragment.SELECTION_TYPE_SINGLE));
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
        toolbarTitle.setText(R.string.select_category_title);

    }

    @Override
    public void onSelectCategoryInteraction(CategoryRecyclerViewAdapter.CategoryViewHolder item) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra(KEY_CATEGORY, item.mCategory);
        // The result code is 422 rather than RESULT_OK, so the caller's onActivityResult must test
        // for this exact value to read the category.
        setResult(422, resultIntent);
        finish();
    }
}
