/*
 * Drives the community screens through Robolectric against the host's service data: category
 * filter and pick, top users ranking, notifications, news and the actions tab. The helpers chain
 * together. tab selects a bottom-navigation item and returns the first child fragment of the
 * primary navigation fragment, loaded asserts that a list reaches an exact size, and rowTexts
 * flattens each row's on-screen texts into one '|'-joined string. Tests then compare those strings
 * or the Intent the activity started next. Each test logs in or out through host or
 * CurrentProfileUtil before launching a screen, because the rows and actions shown depend on that
 * state.
 */
package com.soldalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.soldalio.android.AppHost.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.soldalio.android.activity.CreatePostActivity;
import com.soldalio.android.activity.FilterCategoryActivity;
import com.soldalio.android.activity.LoginActivity;
import com.soldalio.android.activity.NavigationActivity;
import com.soldalio.android.activity.NewsDetailActivity;
import com.soldalio.android.activity.PostDetailActivity;
import com.soldalio.android.activity.ProfileActivity;
import com.soldalio.android.activity.RegistrationActivity;
import com.soldalio.android.activity.SelectCategoryActivity;
import com.soldalio.android.activity.WebActivity;
import com.soldalio.android.model.creation.Category;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CommunityTest extends HostedTest {




    /**
     * Looks the list up by id and asserts that its adapter appears and reaches exactly count
     * items. A list that never loads, or holds a different number of rows, fails the test instead
     * of returning.
     */
    private static RecyclerView loaded(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        return list;
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row becomes one string such as 'a|b|c', so a whole row can be checked with a
            // single equals, as the ranking test does with '#1|…|10 points'.
            texts.add(String.join("|", AppHost.screenTextsOf(row(list, i).itemView)));
        }
        return texts;
    }

    /**
     * Switches through the BottomNavigationView, then reaches the screen as child 0 of the primary
     * navigation fragment; this relies on that fragment holding the tab's screen first.
     */
    private static Fragment tab(NavigationActivity main, int tabId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(tabId);
        // The condition already holds, so the call is made only to advance pending work, letting
        // the tab switch settle before the fragment lookup.
        AppHost.runUntil(() -> true);
        return main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void savedCategoryFilterNarrowsTheHomeFeed() {
        host.loginAs(1);
        FilterCategoryActivity filter = host.launch(FilterCategoryActivity.class, new Intent()).get();
        RecyclerView categories = loaded(filter, R.id.category_list, 4);
        // Row 1 starts checked for user 1. After the none shortcut clears every box, clicking row
        // 1 again leaves it as the only choice, which is why the saved filter is expected to be
        // exactly [2].
        assertTrue(((android.widget.CheckBox) row(categories, 1).itemView.findViewById(R.id.category_chechbox)).isChecked());
        filter.findViewById(R.id.cat_shortcut_none).performClick();
        row(categories, 1).itemView.performClick();
        // Saving finishes the activity at once; the save itself is verified afterwards by waiting
        // on the filter stored by the service.
        filter.findViewById(R.id.toolbar_action).performClick();
        assertTrue(filter.isFinishing());
        assertTrue(AppHost.runUntil(() -> List.of(2).equals(host.service.state().filterOf(1L))));

        NavigationActivity main = host.launch(NavigationActivity.class, new Intent()).get();
        RecyclerView home = tab(main, R.id.home).requireView().findViewById(R.id.post_list);
        assertTrue(AppHost.runUntil(() -> home.getAdapter().getItemCount() == 2));
        // Every row left in the home feed must name the single filtered category.
        assertTrue(rowTexts(home).stream().allMatch(row -> row.contains("in Sport")));

        // With the current profile deleted, the same save takes its failure path and must show the
        // generic error toast.
        new com.soldalio.android.util.CurrentProfileUtil(host.context).deleteCurrentUser();
        FilterCategoryActivity loggedOut = host.launch(FilterCategoryActivity.class, new Intent()).get();
        loaded(loggedOut, R.id.category_list, 4);
        loggedOut.findViewById(R.id.toolbar_action).performClick();
        assertTrue(AppHost.runUntil(() -> "Sorry, something went wrong".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void pickedCategoryIsAnsweredToTheEditor() {
        SelectCategoryActivity select = host.launch(SelectCategoryActivity.class, new Intent()).get();
        RecyclerView categories = loaded(select, R.id.category_list, 4);
        row(categories, 2).itemView.performClick();
        assertTrue(select.isFinishing());
        // The answer is read from the finishing activity: row 2 comes back as a serialized
        // Category with id 3 under KEY_CATEGORY.
        Category chosen = (Category) shadowOf(select).getResultIntent().getSerializableExtra("KEY_CATEGORY");
        assertEquals(3, chosen.getId());
        assertEquals("Travel", chosen.getDescription());
    }

    @Test
    public void topUsersAreRankedByCategoryAndOpenTheirProfile() {
        NavigationActivity main = host.launch(NavigationActivity.class, new Intent()).get();
        Fragment top = tab(main, R.id.top_users);
        RecyclerView list = (RecyclerView) top.requireView();
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() > 0));
        List<String> rows = rowTexts(list);
        // Category headings are rows of their own, so ranked users follow their heading: food + 1
        // holds rank #1 and food + 2 holds rank #2.
        int food = rows.indexOf("Food");
        assertEquals("#1|anna|Regular|10 points", rows.get(food + 1));
        assertEquals("#2|marco|Beginner|2 points", rows.get(food + 2));
        // The click goes to the nick view, not the whole row, and the tapped user travels to the
        // profile as 'arg-user'.
        row(list, food + 1).itemView.findViewById(R.id.nick).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("anna", ((com.soldalio.android.model.bean.User) profile.getSerializableExtra("arg-user")).getNick());
    }

    /**
     * Casts a vote as another user by posting straight to the feedback endpoint, with that user's
     * session in the rememberMe cookie and without going through the app's UI; the response is
     * closed unread.
     */
    private void voteAs(long uid, long optId) throws Exception {
        String session = host.service.state().openSession(uid);
        new OkHttpClient().newCall(new Request.Builder().url(host.service.url() + "rest/v200/feedback?getPost=true")
                .header("Cookie", "rememberMe=" + session)
                .post(new FormBody.Builder().add("optId", String.valueOf(optId)).add("optValue", "1").build())
                .build()).execute().close();
    }

    @Test
    public void notificationsListWhatHappenedOnMyPostsAndOpenThePost() throws Exception {
        NavigationActivity visitor = host.launch(NavigationActivity.class, new Intent()).get();
        tab(visitor, R.id.notifications);
        // A visitor gets only the login prompt on this tab.
        assertTrue(AppHost.runUntil(() -> AppHost.viewWithText(visitor.getWindow().getDecorView(), "Log in to see this") != null));

        // Option 0 of post 6 is voted by users 1 and 2, so user 3, to whom the texts say 'your
        // post', then sees exactly two notifications.
        long football = host.service.state().postSeenBy(6, null).getOptions().get(0).getOptId();
        voteAs(1, football);
        voteAs(2, football);
        host.loginAs(3);
        NavigationActivity main = host.launch(NavigationActivity.class, new Intent()).get();
        RecyclerView list = tab(main, R.id.notifications).requireView().findViewById(R.id.notification_list);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 2));
        // Newest first: the second vote is at index 0 and the first vote is at index 1.
        assertTrue(rowTexts(list).get(0).startsWith("marco voted on your post|Best sport to watch on TV?"));
        assertTrue(rowTexts(list).get(1).startsWith("anna voted on your post"));
        row(list, 0).itemView.performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // Tapping a notification opens the post by a URL in the Intent data, not by a serialized
        // Post.
        assertEquals("https://twister.example/post/-id-6", post.getDataString());

        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = main.findViewById(R.id.list_refresh);
        AppHost.pullToRefresh(refresh);
        // After a refresh against the running service there must be exactly two adapter items and
        // two bound child views, so rows are replaced rather than appended.
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        refresh.setRefreshing(true);
        // With the host stopped, a second pull must still end with the spinner cleared, so a
        // failed reload also resets the refreshing state.
        host.stop();
        AppHost.pullToRefresh(refresh);
        assertTrue(AppHost.runUntil(() -> !refresh.isRefreshing()));
    }

    @Test
    public void newsAreReadFromTheFeedNewestFirstAndOpenInFull() {
        NavigationActivity main = host.launch(NavigationActivity.class, new Intent()).get();
        RecyclerView list = tab(main, R.id.news).requireView().findViewById(R.id.newsRecyclerView);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 2));
        List<String> rows = rowTexts(list);
        // The first argument is the failure message, so a failing check prints the row.
        assertTrue(rows.get(0), rows.get(0).startsWith("Local team wins the cup") && rows.get(0).contains("SkyTG24"));
        assertTrue(rows.get(1).startsWith("New bike lanes & parks in the city centre"));
        android.text.Spanned bikes = (android.text.Spanned) ((android.widget.TextView) row(list, 1).itemView
                .findViewById(R.id.titleAndPreview)).getText();
        // Only the title is bold: the first StyleSpan ends at the title's length, 41 characters
        // with the '&' counted once, so the preview after it stays plain.
        assertEquals("New bike lanes & parks in the city centre".length(),
                bikes.getSpanEnd(bikes.getSpans(0, bikes.length(), android.text.style.StyleSpan.class)[0]));

        row(list, 0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the started Intent, so the test launches that Intent itself to
        // reach the detail screen.
        NewsDetailActivity detail = host.launch(NewsDetailActivity.class, open).get();
        List<String> texts = AppHost.screenTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("Local team wins the cup", "Sara Neri", "SkyTG24")));
    }

    /**
     * Reads the action titles of the other tab for the login state the activity was launched with.
     * The wait's result is ignored, so a list that never fills returns an empty list.
     */
    private List<String> actions(NavigationActivity main) {
        RecyclerView list = (RecyclerView) tab(main, R.id.other).requireView();
        AppHost.runUntil(() -> list.getAdapter().getItemCount() > 0);
        return rowTexts(list);
    }

    private Intent tapAction(NavigationActivity main, String title) {
        RecyclerView list = (RecyclerView) tab(main, R.id.other).requireView();
        // indexOf returns -1 for a title that is not listed, so callers must pass a title that
        // appears in actions.
        row(list, actions(main).indexOf(title)).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void otherTabOffersTheActionsOfTheUsersState() {
        NavigationActivity visitor = host.launch(NavigationActivity.class, new Intent()).get();
        // A visitor gets three actions in this order; a logged-in user gets six.
        assertEquals(List.of("Log in", "Register", "FAQ"), actions(visitor));
        assertEquals(LoginActivity.class.getName(), tapAction(visitor, "Log in").getComponent().getClassName());
        assertEquals(RegistrationActivity.class.getName(), tapAction(visitor, "Register").getComponent().getClassName());
        assertEquals(WebActivity.class.getName(), tapAction(visitor, "FAQ").getComponent().getClassName());

        host.loginAs(1);
        NavigationActivity main = host.launch(NavigationActivity.class, new Intent()).get();
        assertEquals(List.of("Create a post", "Filter categories", "FAQ", "My profile", "My scores", "Log out"), actions(main));
        assertEquals(CreatePostActivity.class.getName(), tapAction(main, "Create a post").getComponent().getClassName());
        assertEquals(FilterCategoryActivity.class.getName(), tapAction(main, "Filter categories").getComponent().getClassName());
        // My profile passes no tab, so the -1 default comes back, while My scores passes tab 1
        // together with the current user.
        assertEquals(-1, tapAction(main, "My profile").getIntExtra("arg-tab", -1));
        Intent scores = tapAction(main, "My scores");
        assertEquals(1, scores.getIntExtra("arg-tab", -1));
        assertEquals("anna", ((com.soldalio.android.model.bean.User) scores.getSerializableExtra("arg-user")).getNick());

        // Logging out starts login, finishes the main screen, clears the stored profile and
        // removes the long-term cookie preference.
        assertEquals(LoginActivity.class.getName(), tapAction(main, "Log out").getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(new com.soldalio.android.util.CurrentProfileUtil(host.context).isLogged());
        assertNull(PreferenceManager.getDefaultSharedPreferences(host.context)
                .getString(host.context.getString(R.string.pref_long_term_cookie), null));
    }
}
