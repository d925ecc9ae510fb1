/*
 * Checks which activity SplashActivity starts in each session state, and how the push token
 * reaches the service. Before each launch the tests write default shared preferences through the
 * inherited host's context. They then read the class name of the started activity, and poll the
 * stub's state where the token is sent in the background.
 */
package com.soldalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.soldalio.android.activity.IntroActivity;
import com.soldalio.android.activity.NavigationActivity;
import com.soldalio.android.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;

public class AppStartTest extends HostedTest {

    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        prefs = PreferenceManager.getDefaultSharedPreferences(host.context);
    }


    /**
     * Launches the activity and returns the class name of the one it starts; throws
     * NullPointerException if none starts within ten seconds.
     */
    private String startedBy(Class<? extends Activity> activity) {
        return AppHost.nextStarted(host.launch(activity, new Intent()).get()).getComponent().getClassName();
    }

    @Test
    public void unknownSessionShowsTheIntroductionOnceThenTheMainScreen() {
        // A long-term cookie the stub does not know counts as no session.
        prefs.edit().putString(host.context.getString(R.string.pref_long_term_cookie), "expired").commit();
        assertEquals(IntroActivity.class.getName(), startedBy(SplashActivity.class));

        IntroActivity intro = host.launch(IntroActivity.class, new Intent()).get();
        intro.findViewById(R.id.intro_start_button).performClick();
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // The introduction finishes once it starts the main screen, and the next splash launch
        // skips it.
        assertTrue(intro.isFinishing());

        assertEquals(NavigationActivity.class.getName(), startedBy(SplashActivity.class));
    }

    @Test
    public void newPushTokenIsKeptToBeSentAtTheNextStart() {
        // Cleared first, so the check below proves that onNewToken set the flag.
        prefs.edit().putBoolean(host.context.getString(R.string.pref_notif_token_to_sync), false).commit();
        org.robolectric.Robolectric.setupService(com.soldalio.android.service.PushMessagingService.class).onNewToken("token-2");
        assertEquals("token-2", prefs.getString(host.context.getString(R.string.pref_notif_token), null));
        assertTrue(prefs.getBoolean(host.context.getString(R.string.pref_notif_token_to_sync), false));
    }

    @Test
    public void loggedUserGoesToTheMainScreenAndItsPushTokenToTheService() {
        String session = host.service.state().openSession(1L);
        prefs.edit().putBoolean(host.context.getString(R.string.pref_auth), true)
                .putString(host.context.getString(R.string.pref_long_term_cookie), session).commit();

        assertEquals(NavigationActivity.class.getName(), startedBy(SplashActivity.class));
        // Read the same way the app reads it, so the test compares against whatever token Firebase
        // reports here.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertTrue(AppHost.runUntil(() -> token.equals(host.service.state().pushToken(1L))));
        assertTrue(AppHost.runUntil(() ->
                !prefs.getBoolean(host.context.getString(R.string.pref_notif_token_to_sync), true)));

        // With the flag already false, the next start must not send a token again, so the stub
        // keeps null.
        host.service.state().setPushToken(1L, null, null);
        assertEquals(NavigationActivity.class.getName(), startedBy(SplashActivity.class));
        // Runs the full ten seconds, giving any send time to happen before checking that none did.
        AppHost.runUntil(() -> false);
        assertEquals(null, host.service.state().pushToken(1L));
        assertFalse(prefs.getBoolean(host.context.getString(R.string.pref_notif_token_to_sync), true));
    }
}
