package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.List;

/*
 * Stand-in for frescoimageviewer (not served here): only the members that the app calls. A
 * full-screen dialog pages through the images from the start position, with the app's overlay
 * view on top, and tells the app's listener which image is showing.
 */
public class ImageViewer<T> {

    public interface Formatter<T> {
        String format(T t);
    }

    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    private final Builder<T> builder;
    private Dialog dialog;
    private ViewPager pager;

    private ImageViewer(Builder<T> builder) {
        this.builder = builder;
    }

    public void show() {
        Context context = builder.context;
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return builder.images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = builder.formatter != null
                        ? builder.formatter.format(builder.images.get(position))
                        : String.valueOf(builder.images.get(position));
                // Each page is loaded with Picasso into a plain ImageView, while the library
                // itself draws its images with Fresco.
                Picasso.get().load(url).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (builder.imageChangeListener != null) {
                    builder.imageChangeListener.onImageChange(position);
                }
            }
        });

        FrameLayout root = new FrameLayout(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.overlayView != null) {
            if (builder.overlayView.getParent() != null) {
                ((ViewGroup) builder.overlayView.getParent()).removeView(builder.overlayView);
            }
            root.addView(builder.overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.show();

        pager.setCurrentItem(builder.startPosition, false);
        if (builder.imageChangeListener != null) {
            builder.imageChangeListener.onImageChange(builder.startPosition);
        }
    }

    public int getCurrentPosition() {
        return pager != null ? pager.getCurrentItem() : builder.startPosition;
    }

    public void onDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private Formatter<T> formatter;
        private int startPosition;
        private OnImageChangeListener imageChangeListener;
        private View overlayView;
        /**
         * zooming and swipeToDismiss are only stored and never read here, so the pages can't be
         * pinch-zoomed or swiped away as in the library; the back key (setCancelable) and
         * onDismiss are what close the dialog.
         */
        private boolean zooming = true;
        private boolean swipeToDismiss = true;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        public Builder<T> setFormatter(Formatter<T> formatter) {
            this.formatter = formatter;
            return this;
        }

        public Builder<T> setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder<T> allowZooming(boolean zooming) {
            this.zooming = zooming;
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder<T> setImageChangeListener(OnImageChangeListener imageChangeListener) {
            this.imageChangeListener = imageChangeListener;
            return this;
        }

        public Builder<T> setOverlayView(View overlayView) {
            this.overlayView = overlayView;
            return this;
        }

        public ImageViewer<T> build() {
            return new ImageViewer<>(this);
        }

        public ImageViewer<T> show() {
            ImageViewer<T> viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
