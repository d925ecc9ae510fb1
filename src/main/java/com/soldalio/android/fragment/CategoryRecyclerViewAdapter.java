/*
 * RecyclerView adapter that lists categories, each with a checkbox, and keeps the checked ones in
 * a set. Tapping the row toggles the checkbox and the set together, while tapping the checkbox
 * updates the set from its new state; either path then notifies the listener with the holder.
 * Binding reads the set, so selection survives view recycling. selectAll and deselectAll change
 * the set and then rebind every row.
 */
package com.soldalio.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalio.android.R;
import com.soldalio.android.model.creation.Category;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * {@link RecyclerView.Adapter} that displays selectable {@link Category} items.
 */
public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.CategoryViewHolder> {

    private final ArrayList<Category> mValues;
    private final CategoryListFragment.OnCategoryListFragmentInteractionListener mListener;
    /**
     * Source of truth for checked state: rows are bound from this set rather than from the
     * checkboxes.
     */
    private Set<Category> selectedCategories = new HashSet<>();

    public CategoryRecyclerViewAdapter(ArrayList<Category> categories, CategoryListFragment.OnCategoryListFragmentInteractionListener listener) {
        mValues = categories;
        mListener = listener;
    }

    /**
     * The selected list is read by position in categories, so the flag at index i applies to
     * category i, and the list must be at least as long as categories.
     */
    public CategoryRecyclerViewAdapter(ArrayList<Category> categories, ArrayList<Boolean> selected, CategoryListFragment.OnCategoryListFragmentInteractionListener listener) {
        mValues = categories;
        mListener = listener;

        //Initialize selected categories
        for (Category cat : categories) {
            // indexOf returns the first equal category, so when categories repeat, the first one's
            // flag is used for every copy.
            if (selected.get(categories.indexOf(cat))) {
                selectedCategories.add(cat);
            }
        }
    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        holder.mCategory = mValues.get(position);
        holder.mTitleView.setText(mValues.get(position).getDescription());
        holder.mDescriptionView.setVisibility(View.GONE);
        // Checked state comes from the set because the holder may have shown another category
        // before being recycled.
        holder.mCheckboxView.setChecked(selectedCategories.contains(holder.mCategory));

        // Listeners are reassigned on every bind so they act on the category this holder now
        // shows.
        holder.mView.setOnClickListener(v -> handleSelectionFromText(holder));
        holder.mCheckboxView.setOnClickListener(v -> handleSelectionFromCheckbox(holder));

    }

    private void handleSelectionFromText(CategoryViewHolder holder) {
        // A row tap flips the checkbox by hand and updates the set to match: a checked row becomes
        // unchecked and is removed, and an unchecked row is checked and added.
        if (holder.mCheckboxView.isChecked()) {
            holder.mCheckboxView.setChecked(false);
            selectedCategories.remove(holder.mCategory);
        } else {
            holder.mCheckboxView.setChecked(true);
            selectedCategories.add(holder.mCategory);
        }
        if (null != mListener) {
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            mListener.onSelectCategoryInteraction(holder);
        }
    }

    private void handleSelectionFromCheckbox(CategoryViewHolder holder) {

        // The checkbox has already toggled when its click listener runs, so its new state decides
        // whether to add or remove.
        if (holder.mCheckboxView.isChecked()) {
            selectedCategories.add(holder.mCategory);
        } else {
            selectedCategories.remove(holder.mCategory);
        }

        if (null != mListener) {
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            mListener.onSelectCategoryInteraction(holder);
        }
    }

    /**
     * Returns the live set, not a copy, so changes made by the caller alter what rows show on
     * their next bind.
     */
    public Set<Category> getSelectedItems() {
        return selectedCategories;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleView;
        public final TextView mDescriptionView;
        public final AppCompatCheckBox mCheckboxView;
        public Category mCategory;

        public CategoryViewHolder(View view) {
            super(view);
            mView = view;
            mCheckboxView = view.findViewById(R.id.category_chechbox);
            mTitleView = view.findViewById(R.id.category_title);
            mDescriptionView = view.findViewById(R.id.category_description);
        }

    }

    public void selectAll() {
        selectedCategories.addAll(mValues);
        // Every row must be rebound because checkbox states are read from the set only in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    public void deselectAll() {
        selectedCategories.clear();
        notifyDataSetChanged();
    }
}
