/*
 * Binds each view field of PostTypeFragment to its id in the given root view, and wires debounced
 * click listeners that call onCategoryClick on post_category and onAddImageClick on
 * add_picture_button. The two clicked views are kept in fields so unbind can remove their
 * listeners after nulling the fragment's view fields. Each binding can be unbound only once.
 */
package com.soldalio.android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldalio.android.R;
import com.soldalio.android.customview.PostTagCompletionView;

public class PostTypeFragment_ViewBinding implements Unbinder {
  private PostTypeFragment target;

  /**
   * These two fields hold the views whose listeners unbind must remove; they stay set after the
   * target fields are nulled.
   */
  private View postCategoryClickView;
  private View addPictureClickView;

  public PostTypeFragment_ViewBinding(PostTypeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the id is missing, so every
    // view listed here must exist in the layout.
    target.optionsDescriptionView = Utils.findRequiredView(source, R.id.post_options_description, "field 'optionsDescriptionView'");
    target.ratingDescriptionView = Utils.findRequiredView(source, R.id.post_start_rating_description, "field 'ratingDescriptionView'");
    target.openDescriptionView = Utils.findRequiredView(source, R.id.open_post_description, "field 'openDescriptionView'");
    target.postDescriptionTextInput = Utils.findRequiredViewAsType(source, R.id.post_description_text_input, "field 'postDescriptionTextInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.post_category, "field 'postCategoryView' and method 'onCategoryClick'");
    target.postCategoryView = view;
    postCategoryClickView = view;
    // The debouncing listener drops repeated taps that come in quick succession, so one tap starts
    // one category picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategoryClick();
      }
    });
    // The AsType lookups also fail when the found view is not of the given class.
    target.categorySpinner = Utils.findRequiredViewAsType(source, R.id.post_category_spinner, "field 'categorySpinner'", Spinner.class);
    target.postTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.post_type_radio_group, "field 'postTypeRadioGroup'", RadioGroup.class);
    target.imagesContainerView = Utils.findRequiredView(source, R.id.post_images_container, "field 'imagesContainerView'");
    target.tagsAutocompleteView = Utils.findRequiredViewAsType(source, R.id.post_tags_text_input, "field 'tagsAutocompleteView'", PostTagCompletionView.class);
    view = Utils.findRequiredView(source, R.id.add_picture_button, "field 'addPictureButton' and method 'onAddImageClick'");
    target.addPictureButton = view;
    addPictureClickView = view;
    // Debounced in the same way, so a quick double tap sends a single add-picture request to the
    // host.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddImageClick();
      }
    });
    target.createOptionContainer = Utils.findRequiredViewAsType(source, R.id.create_option_content_frame, "field 'createOptionContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PostTypeFragment target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionsDescriptionView = null;
    target.ratingDescriptionView = null;
    target.openDescriptionView = null;
    target.postDescriptionTextInput = null;
    target.postCategoryView = null;
    target.categorySpinner = null;
    target.postTypeRadioGroup = null;
    target.imagesContainerView = null;
    target.tagsAutocompleteView = null;
    target.addPictureButton = null;
    target.createOptionContainer = null;

    // Removing the listeners drops the click handlers that still refer to the fragment.
    postCategoryClickView.setOnClickListener(null);
    postCategoryClickView = null;
    addPictureClickView.setOnClickListener(null);
    addPictureClickView = null;
  }
}
