/*
 * Robolectric tests drive the app's post lists through their views and check the outcome against a
 * host service whose state the tests change and query directly. homeList and row reach the home
 * feed's RecyclerView and its bound rows, and postTexts reads the text of every row. loadedHome
 * opens the home screen and stores it in main for later steps. The tests cover paging and
 * refreshing the home feed, the category and profile feeds, voting with and without a valid
 * session, and the more-options menu of the user's own post.
 */
package com.soldalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalio.android.activity.CategoryActivity;
import com.soldalio.android.activity.NavigationActivity;
import com.soldalio.android.fragment.OptionViewHolder;
import com.soldalio.android.fragment.PostListFragment;
import com.soldalio.android.fragment.PostViewHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lantavan.core.bean.v200.PostBean;

public class PostsTest extends HostedTest {




    /**
     * The home list sits two fragment levels down: first the primary navigation fragment, then the
     * first of its child fragments, whose view holds post_list. requireView throws if that child
     * has no view yet.
     */
    private RecyclerView homeList(NavigationActivity main) {
        Fragment tab = main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return tab.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.post_list);
    }

    /**
     * The texts of the posts in the list, loading each row.
     */
    private static List<String> postTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Texts are trimmed so the exact list comparisons match the post text without
            // surrounding whitespace.
            texts.add(row(list, i).getMDescriptionView().getText().toString().trim());
        }
        return texts;
    }

    /**
     * The cast holds because each position in these feeds is expected to hold a PostViewHolder.
     */
    private static PostViewHolder row(RecyclerView list, int position) {
        return (PostViewHolder) AppHost.row(list, position);
    }

    @Test
    public void homeFeedPagesToTheEndAndRefreshesFromTheTop() throws Exception {
        // The user leaves while the first page loads, and comes back.
        NavigationActivity main = org.robolectric.Robolectric.buildActivity(NavigationActivity.class, new Intent())
                .create().start().stop().restart().resume().visible().get();
        RecyclerView list = homeList(main);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() >= 3));
        // Asking for row 2 of the first page is what the test relies on to bring the next page.
        // The wait below expects exactly five posts, and the exact list after it shows that no
        // page is repeated.
        row(list, 2);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 5));
        assertEquals(List.of("Best sport to watch on TV?", "Our new release is out: polls with pictures.",
                "Where should I go in May?", "How was yesterday's match?", "Pizza or pasta tonight?"), postTexts(list));
        // The header joins the author's nick and the category with " in ".
        assertEquals("lucia in Sport", row(list, 0).getMNickInCategoryView().getText().toString());

        // The new post is added straight to the service state as a public post in category 1, so
        // only a refresh can bring it into the list that is already loaded.
        PostBean fresh = new PostBean();
        fresh.setUid(2L);
        fresh.setTypOptId(3);
        fresh.setCatId(1);
        fresh.setCatDesc("Food");
        fresh.setPosText("Breakfast ideas?");
        fresh.setPosPrivate(false);
        host.service.state().addPost(fresh, List.of(), 0, 0);
        AppHost.pullToRefresh(main.findViewById(R.id.post_list_refresh_layout));
        // The refresh must put the new post at the top. The wait for six posts then checks that
        // the rest of the feed loads again after it, and the count on the following line checks
        // that the new post appears only once.
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() > 0
                && "Breakfast ideas?".equals(row(list, 0).getMDescriptionView().getText().toString())));
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 6));
        assertEquals(1, postTexts(list).stream().filter("Breakfast ideas?"::equals).count());
    }

    @Test
    public void categoryAndUserFeedsShowOnlyTheirPosts() {
        // Category 2 is passed by id, and its description is passed under the key the screen shows
        // as its title. The feed must contain just the two Sport posts, in feed order.
        Intent sport = new Intent().putExtra(PostListFragment.CATEGORY_ID, 2).putExtra("category-desc", "Sport");
        CategoryActivity category = host.launch(CategoryActivity.class, sport).get();
        RecyclerView list = category.findViewById(R.id.post_list);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        assertEquals(List.of("Best sport to watch on TV?", "How was yesterday's match?"), postTexts(list));
        assertTrue(AppHost.screenTexts(category).contains("Sport"));

        // The profile screen receives user 1 wrapped in the app's User model, built from the
        // service state, and must list only that user's two posts.
        Intent anna = new Intent().putExtra("arg-user", new com.soldalio.android.model.bean.User(host.service.state().user(1L)));
        com.soldalio.android.activity.ProfileActivity profile =
                host.launch(com.soldalio.android.activity.ProfileActivity.class, anna).get();
        RecyclerView posts = profile.findViewById(R.id.post_list);
        assertTrue(AppHost.runUntil(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 2));
        assertEquals(List.of("Our new release is out: polls with pictures.", "Pizza or pasta tonight?"), postTexts(posts));
    }

    /**
     * Set by loadedHome and read later by the tests that need the home activity, so loadedHome
     * must run first in those tests.
     */
    private NavigationActivity main;

    /**
     * Each call launches a new home screen and waits until at least three posts are bound, which
     * is enough for row 0 to be the option post that tapOption expects.
     */
    private RecyclerView loadedHome() {
        main = host.launch(NavigationActivity.class, new Intent()).get();
        RecyclerView list = homeList(main);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() >= 3));
        return list;
    }

    /**
     * Taps option i of the option post in row 0 ("Best sport to watch on TV?").
     */
    private static void tapOption(RecyclerView list, int i) {
        RecyclerView options = ((OptionViewHolder) row(list, 0)).getOptionList();
        // The result of this wait is ignored, so if the option row never appears, the click below
        // fails with a NullPointerException.
        AppHost.runUntil(() -> options.findViewHolderForAdapterPosition(i) != null);
        options.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /**
     * Looks up post 6, the option post shown in row 0, as user uid sees it on the service. Returns
     * the index of the option marked as that user's choice, or null if the user has not voted.
     */
    private Integer votedOption(long uid) {
        List<lantavan.core.bean.v200.OptionBean> options = host.service.state().postSeenBy(6, uid).getOptions();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getOptHasBeenSelectedFromUser()) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void aVoteChangesTheCountsInTheList() {
        host.loginAs(2);
        RecyclerView list = loadedHome();
        tapOption(list, 1);
        // After user 2 picks option 1, the service must record index 1. The row must then show
        // "50.0%" exactly twice, so the percentages on screen follow the counts updated by this
        // vote.
        assertTrue(AppHost.runUntil(() -> Integer.valueOf(1).equals(votedOption(2))));
        assertTrue(AppHost.runUntil(() -> AppHost.screenTextsOf(row(list, 0).itemView).stream().filter("50.0%"::equals).count() == 2));
        assertEquals(2, AppHost.screenTextsOf(row(list, 0).itemView).stream().filter("50.0%"::equals).count());

        // The vote changes to option 0, and the list fragment is removed at once. This checks that
        // the vote still reaches the service after its screen is gone.
        tapOption(list, 0);
        Fragment tab = main.getSupportFragmentManager().getPrimaryNavigationFragment();
        tab.getChildFragmentManager().beginTransaction().remove(tab.getChildFragmentManager().getFragments().get(0)).commitNow();
        assertTrue(AppHost.runUntil(() -> Integer.valueOf(0).equals(votedOption(2))));
        AppHost.runUntil(() -> false);
    }

    @Test
    public void withoutAValidSessionAVoteAsksToLogIn() {
        // No user is logged in here, so tapping an option must show the login prompt instead of
        // voting.
        RecyclerView list = loadedHome();
        tapOption(list, 0);
        assertTrue(AppHost.runUntil(() -> AppHost.viewWithText(list.getRootView(), "Log in to vote") != null));

        // The app is marked as signed in with a cookie value the service does not accept. The next
        // vote must then report an expired session, and no vote may be recorded for user 2.
        android.preference.PreferenceManager.getDefaultSharedPreferences(host.context).edit()
                .putBoolean(host.context.getString(R.string.pref_auth), true)
                .putString(host.context.getString(R.string.pref_long_term_cookie), "expired").commit();
        RecyclerView again = loadedHome();
        tapOption(again, 0);
        assertTrue(AppHost.runUntil(() ->
                AppHost.viewWithText(again.getRootView(), "Your session has expired, log in again") != null));
        assertNull(votedOption(2));
    }

    @Test
    public void ownPostIsDeletedAfterConfirmationAndLinksAreCopiedAndShared() {
        // The delete step relies on user 3 owning the post in row 0.
        host.loginAs(3);
        RecyclerView list = loadedHome();
        PostViewHolder first = row(list, 0);

        first.getMMoreOptionButton().performClick();
        AppHost.choosePopupItem("Copy link");
        ClipboardManager clipboard = (ClipboardManager) host.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The public link is the post text as a slug plus the id: "Best sport to watch on TV?"
        // with post 6 gives "best-sport-to-watch-on-tv-6".
        assertEquals("https://social.example/post/best-sport-to-watch-on-tv-6",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        first.getShareButton().performClick();
        Intent share = AppHost.nextStarted(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://social.example/post/best-sport-to-watch-on-tv-6", share.getStringExtra(Intent.EXTRA_TEXT));

        first.getMMoreOptionButton().performClick();
        AppHost.choosePopupItem("Delete post");
        // Deleting goes through a confirmation dialog. Only after its positive button is pressed
        // must the post leave the service and then the list.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(() -> host.service.state().postSeenBy(6, null) == null));
        assertTrue(AppHost.runUntil(() -> !postTexts(list).contains("Best sport to watch on TV?")));
    }
}
