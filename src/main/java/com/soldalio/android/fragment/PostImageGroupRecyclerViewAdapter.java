/*
 * Shows groups of post images. Each row holds a horizontal nested RecyclerView of one group's
 * media and, when the group has an option, a bar with the option's letter and text. The
 * constructor flattens all groups into one gallery list through PostImagesUtil. Each nested
 * PostImageRecyclerViewAdapter receives that list plus the offset of its group's first image. A
 * payload bind restyles only the selection of option rows, without rebuilding the nested lists.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalio.android.R;
import com.soldalio.android.fragment.RecyclerViewItem.PostImageGroup;
import com.soldalio.android.model.bean.Media;
import com.soldalio.android.model.bean.PostGallery;
import com.soldalio.android.util.PostImagesUtil;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a list of {@link com.soldalio.android.fragment.RecyclerViewItem.PostImageGroup}.
 * Provides interaction capability through an {@link PostRecyclerViewAdapter.OnPostInteractionListener}.
 */
public class PostImageGroupRecyclerViewAdapter extends RecyclerView.Adapter<PostImageGroupRecyclerViewAdapter.ViewHolder> {

    private final List<PostImageGroup> mValues;
    private final PostRecyclerViewAdapter.OnPostInteractionListener mListener;
    private Context mContext;
    private final int mPostType;
    /**
     * Computed once from the groups at construction and not rebuilt afterwards.
     */
    private List<PostGallery.GalleryImage> mGalleryImages;

    public PostImageGroupRecyclerViewAdapter(List<PostImageGroup> items, int postType, PostRecyclerViewAdapter.OnPostInteractionListener listener, Context context) {
        mValues = items;
        mListener = listener;
        mContext = context;
        mPostType = postType;
        mGalleryImages = PostImagesUtil.getGalleryImagesFromGroups(items, postType);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_post_image_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        List<Media> media;
        // A group without an option hides the bar and shows its own media. Otherwise the option's
        // media is shown.
        if(mValues.get(position).getOption() == null) {
            holder.bottomBar.setVisibility(View.GONE);
            media = holder.mItem.getMedia();
        } else {
            holder.bottomBar.setVisibility(View.VISIBLE);
            holder.mTextView.setText(mValues.get(position).getOption().getOptKey());
            // optOrder is 1-based: order 1 takes the first entry of option_letters. The array
            // needs at least as many entries as the highest order, or indexing throws.
            holder.mLetterView.setText(mContext.getResources().getStringArray(R.array.option_letters)[holder.mItem.getOption().getOptOrder() - 1]);
            // Both branches reset the typeface and background, because a recycled row may still
            // carry the selected styling.
            if(holder.mItem.getOption().getOptHasBeenSelectedFromUser()){
                holder.mTextView.setTypeface(null, Typeface.BOLD);
                holder.mLetterView.setTypeface(null, Typeface.BOLD);
                holder.mLetterView.setBackground(mContext.getDrawable(R.drawable.custom_border_primary));
            } else {
                holder.mTextView.setTypeface(null, Typeface.NORMAL);
                holder.mLetterView.setTypeface(null, Typeface.NORMAL);
                holder.mLetterView.setBackgroundResource(android.R.color.transparent);
            }
            media = holder.mItem.getOption().getMedia();
        }

        // Each bind creates a new nested adapter; the number of pictures in the earlier groups
        // lets image clicks locate the group within the gallery.
        int firstImage = 0;
        // Adds up getMedia() sizes of the groups before this one. For example, groups of 3 and 2
        // images give the third group a firstImage of 5.
        for (int i = 0; i < position; i++) {
            firstImage += mValues.get(i).getMedia().size();
        }
        // Every bind installs a fresh layout manager and nested adapter, replacing the ones from
        // the row's previous group.
        holder.mImages.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.mImages.setAdapter(
                new PostImageRecyclerViewAdapter(
                        media,
                        mGalleryImages,
                        mPostType,
                        firstImage,
                        mListener,
                        mContext
                )
        );
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {

        // An empty payload list means the change came without a payload, for example
        // notifyItemChanged(position), so everything is rebound.
        if (payloads.isEmpty())
            // Perform a full update
            onBindViewHolder(holder, position);
        else {
            holder.mItem = mValues.get(position);
            for (Object payload : payloads) {
                // The styling reads the selection from the item in mValues, not from the payload,
                // so that item must already hold the new state. Several payloads simply apply the
                // same styling again.
                if (payload instanceof PostImageGroup && ((PostImageGroup)payload).getOption() != null) {
                    if(holder.mItem.getOption().getOptHasBeenSelectedFromUser()){
                        holder.mTextView.setTypeface(null, Typeface.BOLD);
                        holder.mLetterView.setTypeface(null, Typeface.BOLD);
                        holder.mLetterView.setBackground(mContext.getDrawable(R.drawable.custom_border_primary));
                    } else {
                        holder.mTextView.setTypeface(null, Typeface.NORMAL);
                        holder.mLetterView.setTypeface(null, Typeface.NORMAL);
                        holder.mLetterView.setBackgroundResource(android.R.color.transparent);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Returns the live list. Changes made through it alter what is displayed and need a notify
     * call.
     */
    public List<PostImageGroup> getValues() {
        return mValues;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final RecyclerView mImages;
        public final TextView mTextView;
        public final TextView mLetterView;
        public final LinearLayout bottomBar;
        public PostImageGroup mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImages = view.findViewById(R.id.post_image_list);
            mTextView = view.findViewById(R.id.post_image_group_text);
            mLetterView = view.findViewById(R.id.group_letter);
            bottomBar = view.findViewById(R.id.post_image_group_bar);
        }

        @Override
        public String toString() {
            // Adds the option text so logged holders can be told apart.
            return super.toString() + " '" + mTextView.getText() + "'";
        }
    }
}
