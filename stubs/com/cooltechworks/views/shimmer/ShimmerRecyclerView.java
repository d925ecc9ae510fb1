package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 * Stand-in for ShimmerRecyclerView (not served here): only the members that the app calls. While
 * the placeholder is shown the list holds grey rows in place of its adapter; hiding it gives the
 * list its own adapter back.
 */
public class ShimmerRecyclerView extends RecyclerView {
    private static final int PLACEHOLDER_ROWS = 4;

    private Adapter<?> actualAdapter;
    private boolean shimmerShown;

    public ShimmerRecyclerView(Context context) {
        this(context, null);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        if (!shimmerShown) {
            super.setAdapter(adapter);
        }
    }

    public void showShimmerAdapter() {
        shimmerShown = true;
        super.setAdapter(new PlaceholderAdapter());
    }

    public void hideShimmerAdapter() {
        shimmerShown = false;
        super.setAdapter(actualAdapter);
    }

    public boolean isShimmerShown() {
        return shimmerShown;
    }

    private static class PlaceholderAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240);
            params.setMargins(24, 24, 24, 0);
            row.setLayoutParams(params);
            // These rows are plain grey with no moving shimmer, unlike the library, whose
            // placeholder rows animate a shimmer.
            row.setBackgroundColor(Color.LTGRAY);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_ROWS;
        }
    }
}
