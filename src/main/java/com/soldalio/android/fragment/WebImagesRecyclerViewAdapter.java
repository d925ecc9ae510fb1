/*
 * Shows web image thumbnails loaded with Picasso. Tapping a thumbnail makes its progress bar
 * visible and passes the holder and item to the listener, which is given the holder and can act on
 * its views. addItems appends to the list and clearImages drops the whole list; both notify the
 * RecyclerView.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soldalio.android.R;
import com.soldalio.android.fragment.RecyclerViewItem.WebPictureHelper;

import java.util.ArrayList;
import java.util.List;

public class WebImagesRecyclerViewAdapter extends RecyclerView.Adapter<WebImagesRecyclerViewAdapter.WebImagePreViewHolders> {
    private List<WebPictureHelper.WebPictureItem> itemList;
    private Context context;
    private WebImageSearchFragment.OnWebPictureInteractionListener mListener;

    public WebImagesRecyclerViewAdapter(Context context, List<WebPictureHelper.WebPictureItem> itemList, WebImageSearchFragment.OnWebPictureInteractionListener listener) {
        this.itemList = itemList;
        this.context = context;
        this.mListener = listener;
    }

    @Override
    public WebImagePreViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes of the card's root in XML are
        // not applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.web_image_card, null);
        return new WebImagePreViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(WebImagePreViewHolders holder, int position) {
        Picasso.get().load(itemList.get(position).getImage().getThumbnailLink()).into(holder.thumbnail);
        // The position is captured at bind time, and the item is looked up by that index when the
        // tap happens.
        holder.thumbnail.setOnClickListener(view -> {
            // The bar is shown before the callback runs, and nothing in this adapter hides it
            // again.
            holder.progressBar.setVisibility(View.VISIBLE);
            mListener.onWebPictureClick(holder, itemList.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class WebImagePreViewHolders extends RecyclerView.ViewHolder{

        public ImageView thumbnail;
        public ProgressBar progressBar;

        public WebImagePreViewHolders(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.web_image_thumbnail);
            progressBar = itemView.findViewById(R.id.web_image_thumbnail_progress);
        }
    }

    public void addItems(List<WebPictureHelper.WebPictureItem> items) {
        int listSize = itemList.size();
        // Appends to the same list object passed to the constructor, so the caller's list grows
        // too until clearImages replaces it.
        itemList.addAll(items);
        notifyItemRangeChanged(listSize, items.size());
        // Redraws every row after the range notification above.
        notifyDataSetChanged();
    }

    public void clearImages() {
        // A new empty list replaces the reference, leaving the old list untouched; later addItems
        // calls fill the new one.
        itemList = new ArrayList<>();
        notifyDataSetChanged();
    }

}
