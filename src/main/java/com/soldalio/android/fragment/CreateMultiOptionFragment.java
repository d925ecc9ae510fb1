package com.soldalio.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.soldalio.android.R;
import com.soldalio.android.fragment.RecyclerViewItem.PictureHelper;
import com.soldalio.android.model.creation.Image;
import com.soldalio.android.model.creation.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of an option post being written: a text for each, lettered A, B, C..., and each with
 * its own pictures, kept by an AddPicturesFragment whose id is the option's position. It starts with
 * two options; more can be added up to one per letter.
 */
public class CreateMultiOptionFragment extends Fragment {

    private static final int MIN_OPTIONS = 2;

    private LinearLayout optionsLayout;
    private final List<EditText> optionTexts = new ArrayList<>();
    private final List<AddPicturesFragment> optionPictures = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_multi_option, container, false);
        optionsLayout = view.findViewById(R.id.create_options_list);
        optionTexts.clear();
        optionPictures.clear();
        for (int i = 0; i < MIN_OPTIONS; i++) {
            addOption(inflater);
        }
        view.findViewById(R.id.add_option_button).setOnClickListener(v -> {
            if (optionTexts.size() < getResources().getStringArray(R.array.option_letters).length) {
                addOption(inflater);
            }
        });
        return view;
    }

    private void addOption(LayoutInflater inflater) {
        final int position = optionTexts.size();
        View row = inflater.inflate(R.layout.create_option_item, optionsLayout, false);
        ((TextView) row.findViewById(R.id.create_option_letter))
                .setText(getResources().getStringArray(R.array.option_letters)[position]);
        optionTexts.add(row.findViewById(R.id.create_option_text));

        FrameLayout picturesContainer = row.findViewById(R.id.create_option_pictures);
        picturesContainer.setId(View.generateViewId());
        optionsLayout.addView(row);

        AddPicturesFragment pictures = new AddPicturesFragment();
        Bundle args = new Bundle();
        args.putInt(AddPicturesFragment.FRAGMENT_ID_PARAM, position);
        pictures.setArguments(args);
        optionPictures.add(pictures);
        getChildFragmentManager().beginTransaction().replace(picturesContainer.getId(), pictures).commit();

        Button addPicture = row.findViewById(R.id.create_option_add_picture);
        addPicture.setOnClickListener(v -> {
            if (getActivity() instanceof PostTypeFragment.OnPostTypeInteractionListener) {
                ((PostTypeFragment.OnPostTypeInteractionListener) getActivity()).onAddImageButtonPressed(position);
            }
        });
    }

    /**
     * Writes the option texts and their pictures into the post.
     */
    public Post updatePost(Post post) {
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<ArrayList<Image>> images = new ArrayList<>();
        for (int i = 0; i < optionTexts.size(); i++) {
            texts.add(getOptionText(i));
            ArrayList<Image> optionImages = new ArrayList<>();
            for (PictureHelper.PictureItem item : optionPictures.get(i).getPictureList()) {
                if (!item.isGalleryPicker()) {
                    Image image = new Image();
                    image.setImageUri(item.getImageUri());
                    image.setImagePath(item.getImagePath());
                    optionImages.add(image);
                }
            }
            images.add(optionImages);
        }
        post.setOptions(texts);
        post.setOptionImages(images);
        return post;
    }

    /**
     * Every option needs its text; the first one without shows the error and takes the focus.
     */
    public boolean validateForms() {
        for (EditText text : optionTexts) {
            if (TextUtils.isEmpty(text.getText().toString().trim())) {
                text.requestFocus();
                Toast.makeText(getContext(), R.string.error_no_option_text, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public String getOptionText(int optionPosition) {
        return optionTexts.get(optionPosition).getText().toString().trim();
    }
}
