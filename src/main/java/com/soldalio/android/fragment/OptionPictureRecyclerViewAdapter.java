package com.soldalio.android.fragment;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalio.android.R;
import com.soldalio.android.fragment.RecyclerViewItem.PictureHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen for a post or for one of its options; a tap on one tells the listener which
 * list (fragmentId) and which picture.
 */
public class OptionPictureRecyclerViewAdapter extends RecyclerView.Adapter<OptionPictureRecyclerViewAdapter.ViewHolder> {

    private final int mFragmentId;
    private final List<PictureHelper.PictureItem> mValues;
    private final AddPicturesFragment.OnPictureInteractionListener mListener;

    public OptionPictureRecyclerViewAdapter(int fragmentId, List<PictureHelper.PictureItem> items,
                                            AddPicturesFragment.OnPictureInteractionListener listener) {
        mFragmentId = fragmentId;
        mValues = items;
        mListener = listener;
    }

    /**
     * The new picture's id is its position in the list.
     */
    public void addPicture(Uri imageUri, String imagePath) {
        PictureHelper.PictureItem item = new PictureHelper.PictureItem(mValues.size(), false);
        item.setImageUri(imageUri);
        item.setImagePath(imagePath);
        mValues.add(item);
        notifyItemInserted(mValues.size() - 1);
    }

    public List<PictureHelper.PictureItem> getList() {
        return mValues;
    }

    /**
     * A copy of the list, as the post being written takes it.
     */
    public List<PictureHelper.PictureItem> getPictureList() {
        return new ArrayList<>(mValues);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_option_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        Picasso.get().load(holder.mItem.getImageUri())
                .placeholder(R.drawable.placeholder_image_470x430)
                .fit().centerCrop()
                .into(holder.mImageView);
        holder.mView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPictureInteraction(mFragmentId, holder.mItem.getId().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImageView;
        public PictureHelper.PictureItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = view.findViewById(R.id.option_picture);
        }
    }
}
