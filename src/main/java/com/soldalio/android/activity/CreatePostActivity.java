package com.soldalio.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.soldalio.android.R;
import com.soldalio.android.event.AddPictureEvent;
import com.soldalio.android.fragment.AddPicturesFragment;
import com.soldalio.android.fragment.PostAdvancedFragment;
import com.soldalio.android.fragment.PostTypeFragment;
import com.soldalio.android.fragment.WebImageSearchFragment;
import com.soldalio.android.model.creation.Image;
import com.soldalio.android.model.creation.Post;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.resource.MediaResource;
import com.soldalio.android.webclient.resource.PostResource;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lantavan.core.bean.input.v200.OptionBeanInput;
import lantavan.core.bean.input.v200.PostBeanInput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.MediaBean;
import lantavan.core.bean.v200.PostBean;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a new post: PostTypeFragment (type, category, text, tags, pictures and, for an option post,
 * the options) and, behind the toolbar's settings, PostAdvancedFragment. Pictures come from the
 * device or from a web image search, for the list that asked. Publishing uploads each picture,
 * then sends the post with the uploaded file names and opens it.
 */
public class CreatePostActivity extends AppCompatActivity implements
        PostTypeFragment.OnPostTypeInteractionListener,
        AddPicturesFragment.OnPictureInteractionListener {

    private static final int RC_PICK_PICTURE = 901;

    private PostTypeFragment postTypeFragment;
    private PostAdvancedFragment postAdvancedFragment;
    private ProgressBar progressBar;
    /**
     * The picture list (AddPicturesFragment id) that the picture being picked is for.
     */
    private int pendingPictureList;
    /**
     * True from publish until failed() or the post opens; a tap in between does nothing.
     */
    private boolean publishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        progressBar = findViewById(R.id.create_post_progress);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.menu_item_create_post);
        TextView publish = findViewById(R.id.toolbar_action);
        publish.setText(R.string.publish_post);
        publish.setOnClickListener(v -> publish());
        findViewById(R.id.create_post_advanced).setOnClickListener(v -> toggleAdvanced());

        postTypeFragment = PostTypeFragment.newInstance(new Post());
        postAdvancedFragment = new PostAdvancedFragment();
        // Both fragments share one frame. Only one is shown at a time, and toggleAdvanced swaps
        // them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.create_post_content_frame, postTypeFragment)
                .add(R.id.create_post_content_frame, postAdvancedFragment)
                .hide(postAdvancedFragment)
                .commit();
    }

    private void toggleAdvanced() {
        // A hidden advanced fragment means the type fragment is showing, so the pair is swapped.
        boolean showAdvanced = postAdvancedFragment.isHidden();
        getSupportFragmentManager().beginTransaction()
                .hide(showAdvanced ? postTypeFragment : postAdvancedFragment)
                .show(showAdvanced ? postAdvancedFragment : postTypeFragment)
                .commit();
    }

    @Override
    public void onPostTypeSelected(int postType) {
    }

    @Override
    public void onAddImageButtonPressed(int nextFragmentIndex) {
        // Kept for onActivityResult, because the picker's result carries no list id.
        pendingPictureList = nextFragmentIndex;
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_picture)
                .setItems(R.array.picture_sources, (dialog, which) -> {
                    // Item 0 of picture_sources is the device picker; any other item opens the web
                    // search.
                    if (which == 0) {
                        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                        startActivityForResult(Intent.createChooser(pick, getString(R.string.add_picture)), RC_PICK_PICTURE);
                    } else {
                        // Added over the form and put on the back stack, so Back returns to the
                        // form.
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.create_post_content_frame, WebImageSearchFragment.newInstance(nextFragmentIndex))
                                .addToBackStack(null)
                                .commit();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick posts nothing.
        if (requestCode == RC_PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The event carries the list id saved when the button was pressed.
            EventBus.getDefault().post(new AddPictureEvent(pendingPictureList, uri, uri.getPath()));
        }
    }

    /**
     * The list shows each picture already; a tap needs nothing more.
     */
    @Override
    public void onPictureInteraction(int fragmentId, String pictureItemId) {
    }

    private void publish() {
        // A publish already under way, or a form that fails validation, ignores the tap.
        if (publishing || !postTypeFragment.validateForms()) {
            return;
        }
        // The type fragment fills a fresh Post first, then the advanced fragment adds its fields
        // to the same draft.
        Post draft = postAdvancedFragment.updatePost(postTypeFragment.updatePost(new Post()));
        publishing = true;
        progressBar.setVisibility(View.VISIBLE);

        // One flat list: the post's pictures, then each option's pictures in option order. send()
        // splits fileNames back by these counts, so the order must stay the same. Example: 2 post
        // pictures and options with 1 and 3 give 6 uploads. Names 0-1 go to the post, 2 to the
        // first option, 3-5 to the second.
        List<Image> pictures = new ArrayList<>(draft.getImages());
        for (List<Image> optionPictures : draft.getOptionImages()) {
            pictures.addAll(optionPictures);
        }
        upload(draft, pictures, new ArrayList<>());
    }

    /**
     * Uploads the pictures one after the other, then sends the post.
     */
    private void upload(Post draft, List<Image> pictures, List<String> fileNames) {
        // The next picture to upload is at index fileNames.size(). Once every picture has a name,
        // the post is sent; with no pictures it is sent at once.
        if (fileNames.size() == pictures.size()) {
            send(draft, fileNames);
            return;
        }
        MultipartBody.Part part;
        try {
            // A picture that cannot be read stops the whole publish.
            part = picturePart(pictures.get(fileNames.size()));
        } catch (IOException e) {
            failed(getString(R.string.server_error));
            return;
        }
        Client.createAuthenticatedService(MediaResource.class).upload(part, MediaBean.MediaDomain.POST, null, null)
                .enqueue(new Callback<ResponseBeanOutput<MediaBean>>() {
                    @Override
                    public void onResponse(Call<ResponseBeanOutput<MediaBean>> call, Response<ResponseBeanOutput<MediaBean>> response) {
                        ResponseBeanOutput<MediaBean> body = response.body();
                        if (response.isSuccessful() && body != null && !body.isError() && body.getData() != null) {
                            // Each success appends one name and calls upload again, so uploads run
                            // one at a time, in list order.
                            fileNames.add(body.getData().getMedFilename());
                            upload(draft, pictures, fileNames);
                        } else {
                            // The service's message when it gives one, otherwise the generic
                            // error.
                            failed(body != null && body.getMessage() != null ? body.getMessage() : getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBeanOutput<MediaBean>> call, Throwable t) {
                        failed(getString(R.string.server_error));
                    }
                });
    }

    private MultipartBody.Part picturePart(Image image) throws IOException {
        // try-with-resources closes the stream whether or not reading fails.
        try (InputStream in = getContentResolver().openInputStream(image.getImageUri())) {
            // A null stream is treated as an unreadable picture.
            if (in == null) {
                throw new IOException("No picture at " + image.getImageUri());
            }
            // The whole picture is held in memory before it is sent.
            byte[] bytes = readAll(in);
            String type = getContentResolver().getType(image.getImageUri());
            // Falls back to image/jpeg when the resolver knows no type.
            RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/jpeg"), bytes);
            // Every picture goes in the form field "image" with the same file name "picture".
            return MultipartBody.Part.createFormData("image", "picture", body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads in 8 KB chunks until the stream reports its end with -1.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * The post's own pictures come first in fileNames, then those of each option in order.
     */
    private void send(Post draft, List<String> fileNames) {
        PostBeanInput input = new PostBeanInput();
        input.setTypOptId(draft.getType());
        input.setCatId(draft.getCategory());
        input.setPosText(draft.getDescription());
        input.setPosTags(draft.getTags());
        input.setPrivatePost(draft.isPrivatePost());
        input.setAnonymous(draft.isAnonymous());
        input.setStartTime(draft.getStartTime());
        input.setEndTime(draft.getEndTime());
        // next is the index of the first option picture, because the post's own pictures take
        // names 0 to next-1.
        int next = draft.getImages().size();
        // Copied, because subList is only a view of fileNames.
        input.setMediaFilenameList(new ArrayList<>(fileNames.subList(0, next)));
        // Only an option post sends options.
        if (draft.getType() == com.soldalio.android.model.bean.Post.TYPE_OPTIONS) {
            List<OptionBeanInput> options = new ArrayList<>();
            for (int i = 0; i < draft.getOptions().size(); i++) {
                OptionBeanInput option = new OptionBeanInput();
                option.setOptionName(draft.getOptions().get(i));
                // Option order counts from 1.
                option.setOptionOrder(i + 1);
                int count = draft.getOptionImages().get(i).size();
                // Example: with next 2 and count 1 this takes name 2, and next becomes 3 for the
                // following option.
                option.setMediaFilenameList(new ArrayList<>(fileNames.subList(next, next + count)));
                next += count;
                options.add(option);
            }
            input.setOptions(options);
        }
        Client.createAuthenticatedService(PostResource.class).createPost(input)
                .enqueue(new Callback<ResponseBeanOutput<PostBean>>() {
                    @Override
                    public void onResponse(Call<ResponseBeanOutput<PostBean>> call, Response<ResponseBeanOutput<PostBean>> response) {
                        ResponseBeanOutput<PostBean> body = response.body();
                        if (response.isSuccessful() && body != null && !body.isError() && body.getData() != null) {
                            Intent detail = new Intent(CreatePostActivity.this, PostDetailActivity.class);
                            // The opened post is built from the service's answer, not the draft.
                            // finish() keeps Back from returning to the form.
                            detail.putExtra("post-arg", new com.soldalio.android.model.bean.Post(body.getData()));
                            startActivity(detail);
                            finish();
                        } else {
                            failed(body != null && body.getMessage() != null ? body.getMessage() : getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBeanOutput<PostBean>> call, Throwable t) {
                        failed(getString(R.string.server_error));
                    }
                });
    }

    private void failed(String message) {
        // Lets publishing start again; a later tap uploads every picture again from the first.
        publishing = false;
        progressBar.setVisibility(View.GONE);
        Snackbar.make(findViewById(R.id.create_post_content_frame), message, Snackbar.LENGTH_LONG).show();
    }
}
