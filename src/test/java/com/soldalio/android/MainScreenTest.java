/*
 * Checks the main navigation screen and settings. Each bottom tab must show its fragment, and the
 * toolbar and its menu must start the expected activities or chooser intents. A language picked in
 * settings must travel as a cookie on the next REST call. That last test points Client at a
 * MockWebServer by rewriting the base URL preference, and it writes the preference before
 * createService is called.
 */
package com.soldalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.soldalio.android.activity.LoginActivity;
import com.soldalio.android.activity.NavigationActivity;
import com.soldalio.android.activity.SettingsActivity;
import com.soldalio.android.activity.WebActivity;
import com.soldalio.android.fragment.HomePostListFragment;
import com.soldalio.android.fragment.NewsFeedFragment;
import com.soldalio.android.fragment.NotificationsFragment;
import com.soldalio.android.fragment.OtherActionsFragment;
import com.soldalio.android.fragment.TopUsersFragment;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.resource.AuthResource;

import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class MainScreenTest extends HostedTest {




    @Test
    public void eachTabShowsItsScreen() {
        NavigationActivity main = host.launch(NavigationActivity.class, new Intent()).get();
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        // Tab ids and expected fragment classes are paired by index, with home selected last after
        // all the others.
        int[] ids = {R.id.top_users, R.id.notifications, R.id.news, R.id.other, R.id.home};
        Class<?>[] screens = {TopUsersFragment.class, NotificationsFragment.class, NewsFeedFragment.class,
                OtherActionsFragment.class, HomePostListFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            AppHost.runUntil(() -> true);
            Fragment tab = main.getSupportFragmentManager().getPrimaryNavigationFragment();
            // The shown screen is child 0 of the primary navigation fragment of the selected tab.
            Fragment shown = tab.getChildFragmentManager().getFragments().get(0);
            assertTrue(screens[i].getSimpleName() + " expected, got " + shown, screens[i].isInstance(shown));
            assertTrue(shown.isVisible());
        }
    }

    @Test
    public void toolbarShowsTheAppAndItsMenuOpensEachScreen() {
        NavigationActivity main = host.launch(NavigationActivity.class, new Intent()).get();
        TextView title = main.findViewById(R.id.toolbar_title);
        assertEquals("Soldalio", title.getText().toString());
        // A non-null typeface only proves that one is set, not which one.
        assertNotNull(title.getTypeface());

        // With no one logged in, the avatar leads to login.
        main.findViewById(R.id.toolbar_propic).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        toolbar.getMenu().performIdentifierAction(R.id.action_about_us, 0);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, about.getAction());

        toolbar.getMenu().performIdentifierAction(R.id.action_report_problem, 0);
        // Report, contact and share arrive wrapped in a chooser, so the real Intent is read from
        // EXTRA_INTENT.
        Intent report = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("Problem report from A Soldalio user", report.getStringExtra(Intent.EXTRA_SUBJECT));
        toolbar.getMenu().performIdentifierAction(R.id.action_contact_us, 0);
        Intent contact = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(contact.getData().toString().contains("support@site.example"));
        toolbar.getMenu().performIdentifierAction(R.id.action_share_twister, 0);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.soldalio.android"));
    }

    @Test
    public void chosenLanguageGoesWithTheNextServiceCall() throws Exception {
        SettingsActivity settings = host.launch(SettingsActivity.class, new Intent()).get();
        RadioGroup languages = settings.findViewById(R.id.settings_language_group);
        // Buttons are matched by visible label rather than id, and every button with that label is
        // clicked.
        for (int i = 0; i < languages.getChildCount(); i++) {
            RadioButton language = (RadioButton) languages.getChildAt(i);
            if (language.getText().toString().equals("Italiano")) {
                language.performClick();
            }
        }
        // The click stores the code 'it' under the pref_country key.
        assertEquals("it", PreferenceManager.getDefaultSharedPreferences(host.context)
                .getString(host.context.getString(R.string.pref_country), null));

        MockWebServer service = new MockWebServer();
        // One queued reply is enough for the single isLogged call.
        service.enqueue(new MockResponse().setBody("{\"error\":false}"));
        service.start();
        PreferenceManager.getDefaultSharedPreferences(host.context).edit()
                .putString(host.context.getString(R.string.pref_base_url), service.url("/").toString()).commit();
        Client.createService(AuthResource.class).isLogged().execute();
        // assertEquals needs the whole header to be exactly 'lang=it', so no other cookie may be
        // sent for a logged-out user.
        assertEquals("lang=it", service.takeRequest().getHeader("Cookie"));
        service.shutdown();
    }
}
