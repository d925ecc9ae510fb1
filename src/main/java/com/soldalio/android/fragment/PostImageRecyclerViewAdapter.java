/*
 * Shows a post's images as a horizontal strip of thumbnails, one row per Media item, and opens a
 * gallery when one is tapped. The constructor takes the media list, the full gallery list and the
 * index of this strip's first image in that gallery. onBindViewHolder picks a srcset URL for each
 * item and loads it with Picasso. The click handler builds a PostGallery from that index and the
 * tapped row, and passes it to the shared OnPostInteractionListener.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soldalio.android.R;
import com.soldalio.android.constant.Constant;
import com.soldalio.android.model.bean.Media;
import com.soldalio.android.model.bean.PostGallery;

import java.util.List;

public class PostImageRecyclerViewAdapter extends RecyclerView.Adapter<PostImageRecyclerViewAdapter.ViewHolder> {

    private Context mContext;

    private static final int LOW_RES = 0;
    private static final int MEDIUM_RES = 1;
    private static final int HIGH_RES = 2;

    /**
     * Drives both the row count and the image bound at each position.
     */
    private final List<Media> mValues;
    private final PostRecyclerViewAdapter.OnPostInteractionListener mListener;
    private final int mPostType;

    private final int mFirstImage;

    private List<PostGallery.GalleryImage> mGalleryImages;

    public PostImageRecyclerViewAdapter(List<Media> items, List<PostGallery.GalleryImage> galleryImages, int postType, int firstImage, PostRecyclerViewAdapter.OnPostInteractionListener listener, Context mContext) {
        mValues = items;
        mFirstImage = firstImage;

        mListener = listener;
        mPostType = postType;

        this.mContext = mContext;
        this.mGalleryImages = galleryImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_post_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The srcset is split on commas, entry HIGH_RES (2) is taken and its width descriptor
        // dropped, so "a.jpg 300w, b.jpg 600w, c.jpg 900w" gives "c.jpg"; a srcset with fewer than
        // three entries throws ArrayIndexOutOfBoundsException.
        holder.mItem = mValues.get(position);
        // third entry of the srcset, URL part only
        String src = holder.mItem.getMedSrcset().split(",")[HIGH_RES].trim().split(" ")[0];
        // A path starting with "/" is joined to the site link from Constant; any other value gets
        // a fixed base address in front of it.
        String link = src.startsWith("/") ? Constant.INSTANCE.getWebSiteLink() + src : "https://website.example/" + src;
        // A width of 0 in resize lets Picasso keep the aspect ratio while scaling to the
        // post_images_height dimension; the same placeholder shows while loading and on failure.
        Picasso.get().load(link)
                .resize(0, (int) mContext.getResources().getDimension(R.dimen.post_images_height))
                .placeholder(R.drawable.placeholder_image_470x430)
                .error(R.drawable.placeholder_image_470x430)
                .into(holder.mImageView);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Tapping the third thumbnail (position 2) of a strip whose mFirstImage is 4
                    // opens the gallery at index 6; with no listener a tap does nothing.
                    PostGallery gallery = new PostGallery();
                    // The gallery position is offset by mFirstImage, so mGalleryImages must
                    // hold this strip's images starting at that index.
                    gallery.setStartPosition(mFirstImage + position);
                    gallery.setImages(mGalleryImages);
                    mListener.onImageClick(holder.mItem, gallery);

                }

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
        public Media mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = view.findViewById(R.id.post_image);
        }
    }
}
