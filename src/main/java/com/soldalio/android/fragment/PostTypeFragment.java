/*
 * Holds the post-creation form: a description, a category spinner, a post-type radio group, tags,
 * and two child fragments, one for pictures and one for the options editor. onCreateView binds the
 * views, fills the spinner with a hint entry, adds both child fragments and checks the options
 * radio button. Radio changes update mPostType, show or hide the option frame and the description
 * views, and report the type to the host activity. The host must implement
 * OnPostTypeInteractionListener, which onAttach checks, and it can call validateForms and
 * updatePost to check the form and copy it into a Post. Categories come back from
 * SelectCategoryActivity through onActivityResult, which appends them to the spinner adapter.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldalio.android.R;
import com.soldalio.android.activity.SelectCategoryActivity;
import com.soldalio.android.customview.PostTagCompletionView;
import com.soldalio.android.fragment.RecyclerViewItem.PictureHelper;
import com.soldalio.android.model.creation.Category;
import com.soldalio.android.model.creation.Image;
import com.soldalio.android.model.creation.Post;
import com.soldalio.android.model.creation.PostTag;
import com.soldalio.android.util.HintAdapter;

import java.util.ArrayList;
import java.util.List;

import static com.soldalio.android.model.bean.Post.TYPE_OPEN;
import static com.soldalio.android.model.bean.Post.TYPE_OPTIONS;
import static com.soldalio.android.model.bean.Post.TYPE_RATING;

public class PostTypeFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = PostTypeFragment.class.getSimpleName();
    /**
     * The same value is given to the pictures fragment as its id and passed to the host on an
     * add-picture click, which ties the two together.
     */
    private static final int POST_PIC_FRAGMENT_ID = -1;
    /**
     * The request code for the category picker; onActivityResult acts only on results that carry
     * this code.
     */
    public static final int RC_SELECT_CATEGORY = 422;

    @BindView(R.id.post_options_description)
    View optionsDescriptionView;

    @BindView(R.id.post_start_rating_description)
    View ratingDescriptionView;

    @BindView(R.id.open_post_description)
    View openDescriptionView;

    @BindView(R.id.post_description_text_input)
    EditText postDescriptionTextInput;

    @BindView(R.id.post_category)
    View postCategoryView;

    @BindView(R.id.post_category_spinner)
    Spinner categorySpinner;

    @BindView(R.id.post_type_radio_group)
    RadioGroup postTypeRadioGroup;

    @BindView(R.id.post_images_container)
    View imagesContainerView;

    @BindView(R.id.post_tags_text_input)
    PostTagCompletionView tagsAutocompleteView;

    @BindView(R.id.add_picture_button)
    View addPictureButton;

    @BindView(R.id.create_option_content_frame)
    FrameLayout createOptionContainer;

    /**
     * A new holder is bound on each onCreateView, and its imagesLayout id is the container that
     * picturesFragment is placed in.
     */
    private ImagesContainer imagesContainer;

    /**
     * updatePost, validateForms and getOptionText delegate to this instance, so these methods
     * depend on onCreateView having run first.
     */
    private CreateMultiOptionFragment multiOptionFragment;
    private AddPicturesFragment picturesFragment;

    private HintAdapter mCatAdapter;

    private List<Category> mCategories;

    /**
     * Bound against imagesContainerView rather than the whole fragment view, so the
     * pictures_fragment_container lookup searches only that subtree.
     */
    static class ImagesContainer {
        @BindView(R.id.pictures_fragment_container)
        FrameLayout imagesLayout;
    }

    // post types: star rating, options, open
    private int mPostType = TYPE_OPTIONS;
    /**
     * Set in onAttach and cleared in onDetach. onAddImageClick checks it for null, but
     * onCheckedChanged calls it directly.
     */
    private OnPostTypeInteractionListener mListener;

    /**
     * The arguments key under which newInstance stores the Post.
     */
    private static String POST_KEY = "CURRENT_POST";

    public PostTypeFragment() {}

    /**
     * putSerializable takes a Serializable, so the Post passed in must be one.
     */
    public static PostTypeFragment newInstance(Post post) {
        PostTypeFragment fragment = new PostTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable(POST_KEY, post);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface, otherwise attaching fails with
        // a RuntimeException.
        if (context instanceof OnPostTypeInteractionListener) {
            mListener = (OnPostTypeInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnRatingOptionInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_post_type, container, false);
        // Fills every @BindView field and wires both @OnClick methods through
        // PostTypeFragment_ViewBinding.
        ButterKnife.bind(this, view);

        // The list and its adapter are made only while mCategories is null. On a later
        // onCreateView with the same instance, the new spinner is given the kept adapter.
        if (mCategories == null) {
            // On first creation the hint entry is the only element of the list.
            mCategories = new ArrayList<>();
            mCategories.add(Category.getHint());
            mCatAdapter = new HintAdapter<Category>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item, mCategories);
            // setSelection is posted so it runs after the spinner has taken in the adapter, and it
            // selects the last position that getCount reports.
            categorySpinner.setAdapter(mCatAdapter);

            //post to show hint
            categorySpinner.post(() -> categorySpinner.setSelection(mCatAdapter.getCount() - 1));
        } else {
            categorySpinner.setAdapter(mCatAdapter);
        }

        // The holder must be bound before the next transaction, because that transaction reads
        // imagesLayout's id.
        imagesContainer = new ImagesContainer();
        ButterKnife.bind(imagesContainer, imagesContainerView);

        // A new pictures fragment is made on each onCreateView, and replace puts it in place of
        // any fragment already in that container. Later calls to getPictureList read from this
        // instance.
        picturesFragment = new AddPicturesFragment();
        Bundle args = new Bundle();
        args.putInt(AddPicturesFragment.FRAGMENT_ID_PARAM, POST_PIC_FRAGMENT_ID);
        picturesFragment.setArguments(args);

        // commit is asynchronous, so the child fragment's view only exists once the transaction
        // has run.
        getChildFragmentManager().beginTransaction()
                .replace(imagesContainer.imagesLayout.getId(), picturesFragment)
                .commit();

        // The button is checked before the listener is set, so this initial check does not call
        // onCheckedChanged or notify the host.
        postTypeRadioGroup.check(R.id.radio_option);
        postTypeRadioGroup.setOnCheckedChangeListener(this);
        postDescriptionTextInput.setHintTextColor(getResources().getColor(R.color.gray));
        tagsAutocompleteView.setHintTextColor(getResources().getColor(R.color.gray_light));

        // create_option_content_frame is in this fragment's view, so the child manager holds the
        // option fragment, as it holds the pictures.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Like the pictures fragment, a new option editor replaces the old one on each
        // onCreateView.
        multiOptionFragment = new CreateMultiOptionFragment();

        ft.replace(R.id.create_option_content_frame, multiOptionFragment);

        // Apply the transaction
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Also asynchronous, like the pictures transaction.
        ft.commit();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read, and a result with null data is ignored.
        if (requestCode == RC_SELECT_CATEGORY && data != null) {
            // The extra must hold a Category, or the cast throws.
            Category category = (Category) data.getSerializableExtra("KEY_CATEGORY");
            // The picked category is appended at the end of the adapter, so selecting getCount() -
            // 1 picks it. Each pick appends another entry, so picking twice leaves two new
            // entries.
            mCatAdapter.add(category);

            //cause it's already created - wait for spinner to get data and then select item
            categorySpinner.post(() -> categorySpinner.setSelection(mCatAdapter.getCount() - 1));
        }
    }

    /**
     * The picker is started from the fragment, so its result is delivered to this fragment's
     * onActivityResult.
     */
    @OnClick(R.id.post_category)
    public void onCategoryClick() {
        Intent intent = new Intent(getContext(), SelectCategoryActivity.class);
        startActivityForResult(intent, RC_SELECT_CATEGORY);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the three cases leaves mPostType unchanged, but the host is still notified
        // and the views are set for that earlier type.
        switch(checkedId) {
            case R.id.radio_rating:
                mPostType = TYPE_RATING;
                // The option editor is shown only for the options post.
                createOptionContainer.setVisibility(View.GONE);
                break;
            case R.id.radio_option:
                mPostType = TYPE_OPTIONS;
                createOptionContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_open:
                mPostType = TYPE_OPEN;
                createOptionContainer.setVisibility(View.GONE);
                break;
        }

        // The host hears of every change before the description views are switched.
        mListener.onPostTypeSelected(mPostType);
        setPostTypeWizard(mPostType);
    }

    /**
     * Exactly one description view is visible for the three post types. Any other value leaves the
     * views as they were.
     */
    private void setPostTypeWizard(int postType) {
        switch (postType) {
            case TYPE_OPTIONS:
                optionsDescriptionView.setVisibility(View.VISIBLE);
                ratingDescriptionView.setVisibility(View.GONE);
                openDescriptionView.setVisibility(View.GONE);
                break;
            case TYPE_OPEN:
                optionsDescriptionView.setVisibility(View.GONE);
                ratingDescriptionView.setVisibility(View.GONE);
                openDescriptionView.setVisibility(View.VISIBLE);
                break;
            case TYPE_RATING:
                optionsDescriptionView.setVisibility(View.GONE);
                ratingDescriptionView.setVisibility(View.VISIBLE);
                openDescriptionView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads the type from the radio group itself, so an unchecked group (id -1) or an unknown id
     * counts as an options post.
     */
    private int getPostTypeFromRadio() {
        int postType;
        switch(postTypeRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_rating:
                postType = TYPE_RATING;
                break;
            case R.id.radio_open:
                postType = TYPE_OPEN;
                break;
            case R.id.radio_option:
            default:
                postType = TYPE_OPTIONS;
                break;
        }
        return postType;
    }

    /**
     * Copies the form into the given Post and returns that same object; validateForms is not
     * called here. For example, a picture list of [gallery picker, A, B] gives images [A, B],
     * while the recycler list keeps all three items.
     */
    public Post updatePost(Post post) {
        post.setDescription(postDescriptionTextInput.getText().toString().trim());
        // The type is read from the radio group, not from mPostType, so an unchecked group counts
        // as an options post.
        post.setType(getPostTypeFromRadio());
        // The selected item is cast to Category; whatever entry is shown, the hint included,
        // supplies the id.
        post.setCategory(((Category)categorySpinner.getSelectedItem()).getId());

        List<PictureHelper.PictureItem> pictureItemList = picturesFragment.getPictureList();

        ArrayList<Image> imagesArray = new ArrayList<>();
        for (PictureHelper.PictureItem item : pictureItemList) {
            // The gallery-picker item is a list entry, not a picture, so it gets no Image.
            if (!item.isGalleryPicker()) {
                Image image = new Image();
                image.setImageUri(item.getImageUri());
                image.setImagePath(item.getImagePath());
                imagesArray.add(image);
            }
        }
        // The full list, picker item included, is stored alongside the filtered images.
        post.setRecyclerViewImages(pictureItemList);
        post.setImages(imagesArray);

        ArrayList<String> postTags = new ArrayList<>();
        // Tag names are taken in the order the completion view returns its tokens.
        for (PostTag postTag : tagsAutocompleteView.getObjects()) postTags.add(postTag.getName());
        post.setTags(postTags);

        // The option editor writes its own fields last, onto the same Post.
        multiOptionFragment.updatePost(post);

        return post;
    }

    /**
     * Checks in this order: category, description, and then the options only for an options post.
     * The first failure shows a toast and returns false.
     */
    public boolean validateForms() {

        // Any category whose id is zero or less fails this check.
        if (((Category)categorySpinner.getSelectedItem()).getId() <= 0) {
            categorySpinner.requestFocus();
            Toast.makeText(getContext(), R.string.error_no_post_category, Toast.LENGTH_SHORT).show();
            return false;
        }

        // The text is trimmed first, so a description made only of spaces fails.
        if (TextUtils.isEmpty(postDescriptionTextInput.getText().toString().trim())) {
            Toast.makeText(getContext(), R.string.error_no_post_description, Toast.LENGTH_SHORT).show();
            postDescriptionTextInput.requestFocus();
            return false;
        }

        // This uses mPostType rather than the radio group. Only an options post is checked
        // further; rating and open posts pass here.
        switch (mPostType) {
            case TYPE_OPTIONS:
                return multiOptionFragment.validateForms();
        }

        return true;
    }

    public String getOptionText(int optionPosition) {
        // What the position means is up to CreateMultiOptionFragment.
        return multiOptionFragment.getOptionText(optionPosition);
    }

    /**
     * Returns true if any one of these holds: the description is non-empty, the picture list has
     * any item, or the category id is above zero. The description is not trimmed, so a single
     * space counts as an edit, and tags and options are not checked.
     */
    public boolean formHasBeenEdited() {
        if (!TextUtils.isEmpty(postDescriptionTextInput.getText())) return true;
        if (picturesFragment.getPictureList() != null && picturesFragment.getPictureList().size() > 0) return true;
        if (((Category) categorySpinner.getSelectedItem()).getId() > 0) return true;
        else return false;
    }

    @OnClick(R.id.add_picture_button)
    public void onAddImageClick() {
        // Gives the host the same id the pictures fragment was created with.
        if (mListener != null) mListener.onAddImageButtonPressed(POST_PIC_FRAGMENT_ID);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared so the fragment no longer holds the detached activity.
        mListener = null;
    }

    /**
     * The host activity receives type changes and add-picture requests through this interface.
     */
    public interface OnPostTypeInteractionListener {
        void onPostTypeSelected(int postType);
        void onAddImageButtonPressed(int nextFragmentIndex);
    }
}
