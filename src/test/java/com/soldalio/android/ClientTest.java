/*
 * Tests the Retrofit client against a MockWebServer: which cookies the plain and the authenticated
 * service send, and how the long-term cookie is read from a response. It also checks how
 * CurrentProfileUtil saves, updates and deletes the logged profile. Before any client is made,
 * each test points the base url preference at a fresh server and sets the country to it_IT.
 */
package com.soldalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.soldalio.android.util.CurrentProfileUtil;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.callback.UtilsCallback;
import com.soldalio.android.webclient.resource.AuthResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.UserBean;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() throws Exception {
        // Takes effect only if Retrofit has not been loaded yet in this JVM.
        AppHost.retrofitAsOnDevice();
        server.start();
        // The client reads these preferences; it_IT yields the lang=it cookie checked below.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_base_url), server.url("/").toString())
                .putString(context.getString(R.string.pref_country), "it_IT")
                .commit();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void clientSendsLangAndRememberMeAndReadsTheNewCookie() throws Exception {
        // Two Set-Cookie headers; rememberMe is the long-term one, and its value ending in == must
        // survive parsing.
        server.enqueue(new MockResponse().setBody("{\"error\":false,\"data\":\"yes\"}")
                .addHeader("Set-Cookie", "rememberMe=abc123==; Path=/; HttpOnly")
                .addHeader("Set-Cookie", "JSESSIONID=s1; Path=/"));
        // The stored old value, which this request must send as rememberMe.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_long_term_cookie), "old456").commit();

        Response<ResponseBeanOutput<String>> response =
                Client.createAuthenticatedService(AuthResource.class).isLogged().execute();

        RecordedRequest request = server.takeRequest();
        assertEquals("/rest/v200/isLogged", request.getPath());
        String cookies = request.getHeader("Cookie");
        assertTrue(cookies, cookies.contains("lang=it"));
        assertTrue(cookies, cookies.contains("rememberMe=old456"));
        // Exactly two cookies, lang and rememberMe; JSESSIONID from the response is not sent, as
        // this is the first request.
        assertEquals(2, cookies.split(";").length);
        assertEquals("yes", response.body().getData());
        // The value read from the answer is the new abc123==, while the request carried old456.
        assertEquals("abc123==", UtilsCallback.getLongTermCookie(response));
        // The map is expected to hold the attribute as " HttpOnly", with the space that follows
        // ";" in the header.
        assertTrue(UtilsCallback.retrieveCookies(response).containsKey(" HttpOnly"));
    }

    @Test
    public void plainClientSendsOnlyTheLanguage() throws Exception {
        // A body with error true still parses into ResponseBeanOutput.
        server.enqueue(new MockResponse().setBody("{\"error\":true,\"message\":\"no\"}"));
        Response<ResponseBeanOutput<String>> response =
                Client.createService(AuthResource.class).isLogged().execute();
        // The plain service sends the language cookie alone, with no rememberMe.
        assertEquals("lang=it", server.takeRequest().getHeader("Cookie"));
        assertTrue(response.body().isError());
        // The answer has no Set-Cookie header, so no long-term cookie is found and null comes
        // back.
        assertEquals(null, UtilsCallback.getLongTermCookie(response));
    }

    @Test
    public void profileIsSavedReadAndDeleted() {
        CurrentProfileUtil profile = new CurrentProfileUtil(context);
        UserBean user = new UserBean();
        user.setUid(7L);
        user.setNick("mario");
        user.setEmail("mario@example.test");
        user.setPhotoUrl("/p/7.jpg");
        user.setGender("female");
        user.setBirth_date("1990-05-17");
        // The birth date is stored as given, without conversion, as the read below shows.
        profile.saveCurrentUser(user);

        UserBean read = profile.getLoggedProfile();
        assertEquals("mario", read.getNick());
        assertEquals(Long.valueOf(7), read.getUid());
        assertEquals("female", read.getGender());
        assertEquals("1990-05-17", read.getBirth_date());
        assertTrue(profile.userIsCurrentUser(7L));

        // Changes only the photo url of the stored profile.
        profile.updatePhotoUrl("/p/new.jpg");
        assertEquals("/p/new.jpg", profile.getLoggedProfile().getPhotoUrl());

        // After deletion, getLoggedProfile still returns a bean, with an empty nick, not null.
        profile.deleteCurrentUser();
        assertFalse(profile.isLogged());
        assertFalse(profile.userIsCurrentUser(7L));
        assertEquals("", profile.getLoggedProfile().getNick());
    }
}
