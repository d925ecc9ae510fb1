/*
 * Robolectric tests for the screen that shows service pages in a WebView. The @Before step stores
 * a remember-me cookie value and a country in the default preferences, then launches WebActivity
 * on a page. It keeps the controller for lifecycle calls and the WebView for its shadow. The tests
 * check the page's cookies, reload and back navigation, links that open native screens, push
 * messages shown over the page, and passing a picked file back to a web form.
 */
package com.soldalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.soldalio.android.activity.LoginActivity;
import com.soldalio.android.activity.NavigationActivity;
import com.soldalio.android.activity.RegistrationActivity;
import com.soldalio.android.activity.WebActivity;

import com.soldalio.android.service.PushMessagingService;

import org.robolectric.Robolectric;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends HostedTest {

    private org.robolectric.android.controller.ActivityController<WebActivity> controller;
    private WebActivity web;
    private WebView webView;

    @Before
    public void open() throws Exception {
        // Both preferences are written before launch, because the first test expects their values
        // in the cookies when the page first loads.
        PreferenceManager.getDefaultSharedPreferences(host.context).edit()
                .putString(host.context.getString(R.string.pref_long_term_cookie), "abc123")
                .putString(host.context.getString(R.string.pref_country), "es").commit();
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://service-host.example/faq"));
        controller = host.launch(WebActivity.class, page);
        web = controller.get();
        webView = web.findViewById(R.id.webview);
    }


    @Test
    public void pageLoadsWithTheServiceCookiesAndReloadsAndGoesBack() throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://service-host.example/faq", shadow.getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("https://service-host.example/");
        // The stored cookie value becomes rememberMe and the stored country becomes lang, so
        // "abc123" and "es" appear as rememberMe=abc123 and lang=es.
        assertTrue(cookies, cookies.contains("rememberMe=abc123") && cookies.contains("lang=es"));

        SwipeRefreshLayout refresh = web.findViewById(R.id.webview_swipe_container);
        // Pulling to refresh must reload the current page exactly once.
        AppHost.pullToRefresh(refresh);
        assertEquals(1, shadow.getReloadInvocations());

        // When the WebView has history, back moves one page back inside it and the activity stays
        // open.
        shadow.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(!web.isFinishing());
    }

    @Test
    public void linksToTheAppsScreensOpenThem() {
        String[] links = {"https://service-host.example/login", "https://service-host.example/registration/",
                "https://service-host.example/home"};
        Class<?>[] screens = {LoginActivity.class, RegistrationActivity.class, NavigationActivity.class};
        // getNextStartedActivity hands out started intents in order, so each link must start its
        // own screen, and the two arrays must stay aligned by index.
        for (int i = 0; i < links.length; i++) {
            shadowOf(webView).getWebViewClient().onPageStarted(webView, links[i], null);
            assertEquals(screens[i].getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        }
        // With checkActivities on, Robolectric throws when a started intent matches no activity.
        // The mailto check therefore passes only if the app takes over the link without letting
        // that exception escape.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:nobody@example.test"));
    }

    @Test
    public void pushMessageShowsItsSnackbar() {
        Bundle data = new Bundle();
        data.putString("eventType", "COMMENT_REPLY");
        data.putString("url", "https://service-host.example/Ab12");
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        // The service is set up by Robolectric and called directly, as the messaging library does
        // on delivery. A COMMENT_REPLY event must show its own text over the open page.
        service.onMessageReceived(new RemoteMessage(data));
        AppHost.runUntil(() -> AppHost.screenTexts(web).contains("Somebody replied to your comment"));
        assertTrue(AppHost.screenTexts(web).contains("Somebody replied to your comment"));

        data.remove("eventType");
        // Without an eventType, the same message falls back to the generic text.
        service.onMessageReceived(new RemoteMessage(data));
        assertTrue(AppHost.runUntil(() -> AppHost.screenTexts(web).contains("New notification")));

        // Destroying the activity must leave it unregistered from the default EventBus.
        controller.destroy();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(web));
    }

    @Test
    public void fileChosenForAWebFormReachesThePage() {
        // A one-slot array lets the lambda store the result, since a captured local variable must
        // be effectively final.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> page = value -> received[0] = value;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };
        // Returning true tells the WebView that the app will answer the callback. The chooser it
        // starts is then answered with RESULT_OK and a picture Uri, which must reach the page as
        // the first element of the array.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, page, params));

        Intent chooser = shadowOf(web).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, received[0][0]);
    }
}
