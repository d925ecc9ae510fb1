/*
 * Overlay layout for the image viewer that shows an edit button for the profile picture and
 * forwards its clicks to the hosting context through OnEditPropicListener. Each constructor
 * inflates the overlay layout into itself and wires the button, while the image viewer builder is
 * only stored.
 */
package com.soldalio.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.stfalcon.frescoimageviewer.ImageViewer;
import com.soldalio.android.R;

public class GalleryImageOverlayPropic extends RelativeLayout {

    public interface OnEditPropicListener {
        void editPropicFromImageViewer();
    }

    OnEditPropicListener mListener;
    private ImageViewer.Builder imageViewer;

    public GalleryImageOverlayPropic(Context context) {
        super(context);
        // Only this constructor binds the listener by casting the context, so that context must
        // implement OnEditPropicListener or a ClassCastException is thrown; the XML constructors
        // do not set it.
        mListener = (OnEditPropicListener) context;
        init();
    }

    public GalleryImageOverlayPropic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryImageOverlayPropic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void editPropic() {
        mListener.editPropicFromImageViewer();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children directly, so the
        // returned view is this overlay itself.
        View view = inflate(getContext(), R.layout.gallery_image_overlay, this);
        View btnEdit = view.findViewById(R.id.button_edit);
        btnEdit.setOnClickListener(v -> editPropic());
        // The button is forced visible whatever visibility the layout gives it.
        btnEdit.setVisibility(View.VISIBLE);
    }

    public void setImageViewer(ImageViewer.Builder imageViewer) {
        this.imageViewer = imageViewer;
    }
}
