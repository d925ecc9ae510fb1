/*
 * Exercises the post editor with user 1 logged in: the messages shown for incomplete posts, and
 * publishing an option post with a tag, pictures from the device and from web image search,
 * anonymity and an end date. The @Before launches CreatePostActivity and waits for the description
 * input, so every test starts from a new editor. The helpers publish through the toolbar, choose a
 * category by answering the editor's SelectCategoryActivity request, and add a picture through the
 * source dialog. Assertions compare the Post handed to PostDetailActivity with what the host's
 * service stored.
 */
package com.soldalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.soldalio.android.AppHost.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalio.android.activity.CreatePostActivity;
import com.soldalio.android.activity.PostDetailActivity;
import com.soldalio.android.activity.SelectCategoryActivity;
import com.soldalio.android.customview.PostTagCompletionView;
import com.soldalio.android.fragment.PostAdvancedFragment;
import com.soldalio.android.fragment.WebImageSearchFragment;
import com.soldalio.android.model.bean.Post;
import com.soldalio.android.model.creation.Category;
import com.soldalio.android.model.creation.PostTag;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import lantavan.core.bean.v200.PostBean;

public class CreatePostTest extends HostedTest {

    /**
     * Editor under test, launched again before each test.
     */
    private CreatePostActivity editor;

    @Before
    public void start() throws Exception {
        host.loginAs(1);
        editor = host.launch(CreatePostActivity.class, new Intent()).get();
        // The wait's result is ignored; an input that never appears shows up later as a null view.
        AppHost.runUntil(() -> editor.findViewById(R.id.post_description_text_input) != null);
    }


    private void publish() {
        click(editor.findViewById(R.id.toolbar_action));
    }

    private void chooseCategory(int id, String name) {
        click(editor.findViewById(R.id.post_category));
        Intent select = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectCategoryActivity.class.getName(), select.getComponent().getClassName());
        // Answers the recorded request as the picker would, reusing the started Intent so the
        // editor matches it; 422 is passed as the result code and the chosen Category as
        // KEY_CATEGORY.
        shadowOf(editor).receiveResult(select, 422, new Intent().putExtra("KEY_CATEGORY", new Category(id, name)));
        AppHost.runUntil(() -> true);
    }

    /**
     * Adds a picture to the list that the button asks for, from the device or from the image search.
     */
    private void addPicture(android.view.View button, boolean fromDevice, String query) throws Exception {
        click(button);
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // List position 0 is the device source and position 1 is the web image search.
        sources.getListView().performItemClick(null, fromDevice ? 0 : 1, 0);
        AppHost.runUntil(() -> true);
        if (fromDevice) {
            File file = File.createTempFile("device", ".png");
            // Four bytes are written so that the stored media can later be checked to be exactly 4
            // bytes long.
            Files.write(file.toPath(), new byte[]{9, 8, 7, 6});
            Intent pick = shadowOf(editor).getNextStartedActivity();
            // The device pick is answered with a file Uri, the way a picker activity returns its
            // choice.
            shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } else {
            // The web source swaps a search fragment into the content frame; tapping a result
            // thumbnail removes it again, which the last wait checks.
            Fragment search = editor.getSupportFragmentManager().findFragmentById(R.id.create_post_content_frame);
            assertTrue(search instanceof WebImageSearchFragment);
            ((EditText) search.requireView().findViewById(R.id.web_search_input)).setText(query);
            click(search.requireView().findViewById(R.id.web_search_button));
            RecyclerView results = search.requireView().findViewById(R.id.web_search_results);
            // Every query used here must yield exactly two results.
            assertTrue(AppHost.runUntil(() -> results.getAdapter().getItemCount() == 2));
            AppHost.runUntil(() -> results.findViewHolderForAdapterPosition(0) != null);
            click(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.web_image_thumbnail));
            assertTrue(AppHost.runUntil(() -> !search.isAdded()));
        }
        AppHost.runUntil(() -> true);
    }

    @Test
    public void incompletePostsShowWhatIsMissingAndSendNothing() {
        // Baseline count, so the last assertion can show that nothing reached the service.
        int before = host.service.state().postsOf(1L).size();
        publish();
        // Checks run in order (category, then description, then option texts), and each publish
        // reports only the first missing piece.
        assertEquals("Choose a category", ShadowToast.getTextOfLatestToast());
        chooseCategory(1, "Food");
        publish();
        assertEquals("Write what your post is about", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.post_description_text_input)).setText("Lunch?");
        publish();
        assertEquals("Write the text of every option", ShadowToast.getTextOfLatestToast());
        // The condition never holds, so this runs the whole wait and gives any stray request time
        // to arrive before the counts are compared.
        AppHost.runUntil(() -> false);
        assertEquals(before, host.service.state().postsOf(1L).size());
    }

    @Test
    public void optionPostWithPicturesAndSettingsIsPublishedAndOpens() throws Exception {
        chooseCategory(1, "Food");
        ((EditText) editor.findViewById(R.id.post_description_text_input)).setText("Which pizza?");
        ((PostTagCompletionView) editor.findViewById(R.id.post_tags_text_input)).addObjectSync(new PostTag("dinner"));
        // Option rows live in a child fragment of PostTypeFragment, located by its frame id.
        Fragment options = editor.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof com.soldalio.android.fragment.PostTypeFragment).findFirst().get()
                .getChildFragmentManager().findFragmentById(R.id.create_option_content_frame);
        android.view.ViewGroup rows = options.requireView().findViewById(R.id.create_options_list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.create_option_text)).setText("Margherita");
        ((EditText) rows.getChildAt(1).findViewById(R.id.create_option_text)).setText("Mushrooms");

        addPicture(editor.findViewById(R.id.add_picture_button), true, null);
        // The cover comes from the device and only option 1 gets a searched picture, which gives
        // the media counts 1, 0 and 1 checked below.
        addPicture(rows.getChildAt(1).findViewById(R.id.create_option_add_picture), false, "pizza");

        click(editor.findViewById(R.id.create_post_advanced));
        PostAdvancedFragment advanced = (PostAdvancedFragment) editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PostAdvancedFragment).findFirst().get();
        assertTrue(advanced.isVisible());
        Switch anonymous = advanced.requireView().findViewById(R.id.anonymous_post_switch);
        anonymous.setChecked(true);
        assertTrue(advanced.requireView().findViewById(R.id.anonymous_post_description).isShown());
        click(advanced.requireView().findViewById(R.id.end_date_button));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 0 means January and shows as '01'; the published end
        // time is the last second of that day, 23:59:59.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppHost.runUntil(() -> true);
        assertEquals("01", ((EditText) advanced.requireView().findViewById(R.id.end_month)).getText().toString());
        // The second click closes the advanced panel again before publishing.
        click(editor.findViewById(R.id.create_post_advanced));

        publish();
        Intent opened = AppHost.nextStarted(editor);
        assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
        Post post = (Post) opened.getSerializableExtra("post-arg");
        assertEquals("Which pizza?", post.getPosText());
        assertEquals(List.of("dinner"), post.getPosTags());
        assertEquals("2027-01-15 23:59:59", post.getPosEndInst());
        assertEquals(1, post.getMedia().size());
        assertEquals(0, post.getOptions().get(0).getMedia().size());
        assertEquals(1, post.getOptions().get(1).getMedia().size());
        assertEquals(4, host.service.state().media(post.getMedia().get(0).getMedFilename()).length);

        // Index 0 of the service's list is user 1's newest post, the one just published.
        PostBean newest = host.service.state().postsOf(1L).get(0);
        assertEquals("Which pizza?", newest.getPosText());
    }
}
