/*
 * Tests the post detail screen against the host's service data. It covers the body fragment chosen
 * for each post type, opening from a serialized post, from web links and from push intents, the
 * charts, picture galleries, author and category links, rating and vote removal, deletion with an
 * expired session, and comments. Both open overloads launch PostDetailActivity and wait until the
 * body frame holds a fragment with a view, so body and description can call requireView
 * afterwards. Posts are fetched through postSeenBy with a viewer id so that per-user fields such
 * as a given rating match that user. ViewFinder walks a view tree depth first to locate chart
 * views.
 */
package com.soldalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.soldalio.android.activity.CategoryActivity;
import com.soldalio.android.activity.CommentActivity;
import com.soldalio.android.activity.NavigationActivity;
import com.soldalio.android.activity.PostDetailActivity;
import com.soldalio.android.activity.ProfileActivity;
import com.soldalio.android.fragment.BlogPostDetailBodyFragment;
import com.soldalio.android.fragment.OpenPostDetailBodyFragment;
import com.soldalio.android.fragment.OptionPostDetailBodyFragment;
import com.soldalio.android.fragment.RatingPostDetailBodyFragment;
import com.soldalio.android.model.bean.Post;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lantavan.core.bean.v200.CommentBeanJQC;

public class PostDetailTest extends HostedTest {




    private PostDetailActivity open(Intent intent) {
        PostDetailActivity detail = host.launch(PostDetailActivity.class, intent).get();
        // The wait's result is ignored; a body that never appears fails later at requireView.
        AppHost.runUntil(() -> body(detail) != null && body(detail).getView() != null);
        return detail;
    }

    private PostDetailActivity open(long posId, Long viewer) {
        // A null viewer sees the post as a visitor, while a viewer id makes postSeenBy fill in
        // that user's own votes.
        return open(new Intent().putExtra("post-arg", new Post(host.service.state().postSeenBy(posId, viewer))));
    }

    private static Fragment body(PostDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.post_detail_body_content_frame);
    }

    private static String description(PostDetailActivity detail) {
        // Trimmed, so whitespace around the rendered text does not affect comparisons.
        return ((TextView) body(detail).requireView().findViewById(R.id.post_description)).getText().toString().trim();
    }

    @Test
    public void opensFromThePostFromLinksAndFromPushMessagesWithTheBodyOfItsType() {
        // Posts 1 to 4 are one of each type in the service data, and each type gets its own body
        // fragment.
        assertTrue(body(open(1, null)) instanceof OptionPostDetailBodyFragment);
        assertTrue(body(open(2, null)) instanceof RatingPostDetailBodyFragment);
        assertTrue(body(open(3, null)) instanceof OpenPostDetailBodyFragment);
        PostDetailActivity blog = open(4, null);
        assertTrue(body(blog) instanceof BlogPostDetailBodyFragment);
        assertEquals("Our new release is out: polls with pictures.", description(blog));

        // A long link carries a slug ending in a number and a short link carries a code; a push
        // Intent carries the same short link in its 'url' extra, and both short forms must reach
        // the same post.
        Intent longLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/post/pizza-or-pasta-tonight-1"));
        assertEquals("Pizza or pasta tonight?", description(open(longLink)));
        Intent shortLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/Ab12cd"));
        assertEquals("Sea or mountains this summer?", description(open(shortLink)));
        Intent push = new Intent("OPEN_POST").putExtra("url", "https://web.example/Ab12cd");
        assertEquals("Sea or mountains this summer?", description(open(push)));
    }

    @Test
    public void optionPostShowsItsChartsAndPicturesOpenFullScreen() {
        PostDetailActivity detail = open(1, null);
        // The condition never holds, so the whole wait runs and the charts fragment can load its
        // data first.
        AppHost.runUntil(() -> false);
        Fragment charts = detail.getSupportFragmentManager().findFragmentById(R.id.post_detail_charts_content_frame);
        ViewFinder finder = new ViewFinder(charts.requireView());
        PieChart overall = finder.first(PieChart.class);
        assertEquals(2, overall.getData().getDataSet().getEntries().size());
        // Two entries, the first worth 50, which is half when the values are percentages of two
        // equal shares.
        assertEquals(50f, overall.getData().getDataSet().getEntries().get(0).getValue(), 0.01);

        RecyclerView pictures = body(detail).requireView().findViewById(R.id.image_group_list);
        AppHost.runUntil(() -> pictures.findViewHolderForAdapterPosition(0) != null);
        RecyclerView firstGroup = pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_image_list);
        AppHost.runUntil(() -> firstGroup.findViewHolderForAdapterPosition(0) != null);
        ImageView picture = firstGroup.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_image);
        // The drawable must exist and must not come from the placeholder resource, which shows
        // that the loaded picture replaced it.
        assertTrue("the row shows the stand-in's picture, not the placeholder", AppHost.runUntil(() -> picture.getDrawable() != null
                && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_image_470x430));
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) firstGroup.getLayoutManager()).getOrientation());
        firstGroup.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // A tapped picture opens a viewer dialog captioned with a letter and the option text, 'A:
        // ' for this first picture.
        assertNotNull(AppHost.viewWithText(viewer.getWindow().getDecorView(), "A: Pizza"));

        viewer.dismiss();
        RecyclerView secondGroup = AppHost.row(pictures, 1).itemView.findViewById(R.id.post_image_list);
        AppHost.runUntil(() -> secondGroup.findViewHolderForAdapterPosition(0) != null);
        secondGroup.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppHost.screenTextsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(text -> text.endsWith(": Pasta")));
    }

    @Test
    public void lineChartTakesTheVotesByDateFromTheService() {
        PostDetailActivity detail = open(1, null);
        Fragment charts = detail.getSupportFragmentManager().findFragmentById(R.id.post_detail_charts_content_frame);
        LineChart trend = new ViewFinder(charts.requireView()).first(LineChart.class);
        assertTrue(AppHost.runUntil(() -> trend.getData() != null));
        assertEquals(2, trend.getData().getDataSets().size());
        // Two data sets; in the second one, the entry at index 1 has y equal to 1.
        assertEquals(1f, trend.getData().getDataSets().get(1).getEntries().get(1).getY(), 0.01);
    }

    @Test
    public void authorAndCategoryOpenTheirScreens() {
        PostDetailActivity detail = open(3, null);
        TextView header = body(detail).requireView().findViewById(R.id.post_author_and_category);
        ClickableSpan[] spans = ((Spanned) header.getText()).getSpans(0, header.length(), ClickableSpan.class);
        // Span 0 is the author and opens the profile; span 1 is the category and passes id 3 as
        // 'category-id'.
        spans[0].onClick(header);
        assertEquals(ProfileActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        spans[1].onClick(header);
        Intent category = shadowOf(detail).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(3, category.getIntExtra("category-id", 0));
    }

    @Test
    public void starsRateThePostAndTheVoteCanBeRemovedFromTheMenu() throws Exception {
        host.loginAs(3);
        PostDetailActivity detail = open(2, 3L);
        AppCompatRatingBar stars = body(detail).requireView().findViewById(R.id.user_rating);
        // User 3 already rated this post with 5 stars.
        assertEquals(5f, stars.getRating(), 0.01);
        // Calls the listener directly with fromUser true; 3.6 is rounded to 4 before it is sent,
        // as the stored 4.0 shows.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 3.6f, true);
        assertTrue(AppHost.runUntil(() ->
                host.service.state().postSeenBy(2, 3L).getOptions().get(0).getRateGivenFromUser() == 4.0));

        ((android.view.View) body(detail).requireView().findViewById(R.id.post_more_button)).performClick();
        // Removing the vote clears the selection at the service, and the screen reloads by
        // finishing and starting PostDetailActivity again.
        AppHost.choosePopupItem("Remove my vote");
        assertTrue(AppHost.runUntil(() ->
                !host.service.state().postSeenBy(2, 3L).getOptions().get(0).getOptHasBeenSelectedFromUser()));
        assertTrue(AppHost.runUntil(() -> detail.isFinishing()));
        Intent reload = shadowOf(detail).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), reload.getComponent().getClassName());

        PostDetailActivity refreshed = open(reload);
        // On the reloaded screen a pull also finishes the activity at once, which is all this
        // check covers.
        AppHost.pullToRefresh(refreshed.findViewById(R.id.post_detail_refresh_layout));
        assertTrue(refreshed.isFinishing());
    }

    @Test
    public void ownPostIsDeletedFromItsScreenAndAnExpiredSessionAsksToLogIn() {
        host.loginAs(3);
        PostDetailActivity detail = open(6, 3L);
        // The long-term cookie is replaced with a value the service does not accept, so the
        // following delete shows the expired-session message.
        android.preference.PreferenceManager.getDefaultSharedPreferences(host.context).edit()
                .putString(host.context.getString(R.string.pref_long_term_cookie), "expired").commit();
        deleteFromMenu(detail);
        assertTrue(AppHost.runUntil(() -> AppHost.viewWithText(detail.getWindow().getDecorView(),
                "Your session has expired, log in again") != null));

        // Logging in again stores a valid cookie; the delete then succeeds, returns to the main
        // screen and removes post 6 from the service.
        host.loginAs(3);
        deleteFromMenu(detail);
        assertEquals(NavigationActivity.class.getName(), AppHost.nextStarted(detail).getComponent().getClassName());
        assertNull(host.service.state().postSeenBy(6, null));
    }

    private void deleteFromMenu(PostDetailActivity detail) {
        ((android.view.View) body(detail).requireView().findViewById(R.id.post_more_button)).performClick();
        // Picks the item from the popup menu, then confirms the dialog that it opens.
        AppHost.choosePopupItem("Delete post");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void commentsAreListedWrittenRepliedAndUpvoted() throws Exception {
        host.loginAs(3);
        PostDetailActivity detail = open(1, 3L);
        Fragment comments = detail.getSupportFragmentManager().findFragmentById(R.id.comments_content_frame);
        RecyclerView list = comments.requireView().findViewById(R.id.comments_recycler_view);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 2));

        EditText input = comments.requireView().findViewById(R.id.new_comment_input);
        comments.requireView().findViewById(R.id.send_comment_button).performClick();
        // An empty input must not be posted; the whole wait gives a stray request time to arrive
        // before the count is checked to still be 2.
        AppHost.runUntil(() -> false);
        assertEquals(2, host.service.state().comments(1, null).size());

        input.setText("Pasta with pesto");
        comments.requireView().findViewById(R.id.send_comment_button).performClick();
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 3));
        TextView commentButton = detail.findViewById(R.id.post_comment_button);
        assertEquals("Comments: 3", commentButton.getText().toString());
        // The text colour must differ from white once the count has risen.
        assertNotEquals(Color.WHITE, commentButton.getCurrentTextColor());

        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Reply fills the input with a mention of the first comment's author; the text appended
        // after it is sent as a reply whose parent is comment 101.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_reply).performClick();
        AppHost.runUntil(() -> input.getText().toString().contains("@marco"));
        input.append("agreed");
        comments.requireView().findViewById(R.id.send_comment_button).performClick();
        assertTrue(AppHost.runUntil(() -> host.service.state().comments(1, null).size() == 4));
        CommentBeanJQC reply = host.service.state().comments(1, null).get(3);
        assertEquals("101", reply.getParent());
        assertTrue(reply.getContent(), reply.getContent().endsWith("agreed"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_upvote_button).performClick();
        // The upvote is read back as user 3 and must show as 1 both in the service and in the
        // row's counter.
        assertTrue(AppHost.runUntil(() -> host.service.state().comments(1, 3L).get(0).getUpvote_count() == 1));
        assertTrue(AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null && "1".equals(((TextView) list
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_upvote_counter)).getText().toString())));

        input.setText("Sent while leaving");
        comments.requireView().findViewById(R.id.send_comment_button).performClick();
        // The comments fragment is removed right after sending; the request must still reach the
        // service, and the last whole wait lets late callbacks run with the fragment gone.
        detail.getSupportFragmentManager().beginTransaction().remove(comments).commitNow();
        assertTrue(AppHost.runUntil(() -> host.service.state().comments(1, null).size() == 5));
        AppHost.runUntil(() -> false);
    }

    @Test
    public void commentScreenAnswersTheNewCountForTheListRow() {
        host.loginAs(3);
        Post post = new Post(host.service.state().postSeenBy(3, 3L));
        // Position 2 goes in and must come back unchanged in the result, together with the new
        // comment count, so the caller can update that list row.
        Intent open = new Intent().putExtra("ARG_POST", post).putExtra("ARG_POST_POSITION", 2);
        CommentActivity comments = host.launch(CommentActivity.class, open).get();
        Fragment list = comments.getSupportFragmentManager().findFragmentById(R.id.comments_content_frame);
        RecyclerView rows = list.requireView().findViewById(R.id.comments_recycler_view);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter().getItemCount() == 1));
        ((EditText) list.requireView().findViewById(R.id.new_comment_input)).setText("Porto too");
        list.requireView().findViewById(R.id.send_comment_button).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(comments).getResultCode() == Activity.RESULT_OK));
        Intent result = shadowOf(comments).getResultIntent();
        assertTrue(result.getBooleanExtra("comments-changed", false));
        assertEquals(2, result.getIntExtra("post-position", -1));
        // One existing comment plus the one just sent gives 2.
        assertEquals(2, result.getIntExtra("comments-counter", -1));

        // With the host stopped, sending fails and the error toast is shown instead.
        host.stop();
        ((EditText) list.requireView().findViewById(R.id.new_comment_input)).setText("Offline");
        list.requireView().findViewById(R.id.send_comment_button).performClick();
        assertTrue(AppHost.runUntil(() -> "The comment could not be sent".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Finds views of a class in a view tree.
     */
    static class ViewFinder {
        /**
         * Root of the searched tree; views added later are still found because first searches
         * again after waiting.
         */
        private final android.view.View root;

        ViewFinder(android.view.View root) {
            this.root = root;
        }

        <T> T first(Class<T> type) {
            // Waits until a match exists, then searches again to return it; returns null if none
            // ever appears.
            AppHost.runUntil(() -> find(root, type) != null);
            return find(root, type);
        }

        /**
         * Depth first, pre-order: the view itself is tested before its children, and the first
         * match in child order wins.
         */
        private static <T> T find(android.view.View view, Class<T> type) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
