/*
 * Hosts web pages in an SMWebView inside a pull-to-refresh container and hands certain pages over
 * to native screens. onCreate binds views, registers with EventBus and sets up the web view with
 * the saved long-term and language cookies. It then loads the URL from an ACTION_VIEW intent, else
 * from a push-notification extra, else a default home address. A file chooser requested by a page
 * is stored in uploadMessage and answered in onActivityResult. Push messages posted on the event
 * bus show a snackbar whose action opens the linked post in the same view.
 */
package com.soldalio.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.RemoteMessage;
import com.soldalio.android.R;
import com.soldalio.android.util.LanguageUtil;
import com.soldalio.android.webView.SMWebView;
import com.soldalio.android.webView.SMWebViewClient;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebActivity extends AppCompatActivity {

    /**
     * Request code that ties the file-chooser launch to its result in onActivityResult.
     */
    public static final int REQUEST_SELECT_FILE_WV = 701;
    private static final String TAG = WebActivity.class.getSimpleName();

    @BindView(R.id.webview)
    SMWebView webView;

    @BindView(R.id.webview_swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;

    /**
     * Callback for the page's pending file request. At most one is kept, and it is null when
     * nothing is waiting.
     */
    public ValueCallback<Uri[]> uploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        int flags = getApplicationInfo().flags;
        // Remote debugging of web contents is turned on only for debuggable builds.
        if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true);

        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; in between, handlePushNotification
        // receives RemoteMessage events.
        EventBus.getDefault().register(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);




        // The cookie is empty when none is saved, and the language falls back to
        // LanguageUtil.defaultLang.
        String longTermCookie = preferences.getString(getString(R.string.pref_long_term_cookie),"");
        String lang = preferences.getString(getString(R.string.pref_country), LanguageUtil.defaultLang);

        webView.setWebViewClient(new SMWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the pull-to-refresh spinner once any page finishes loading.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each match starts a native screen over this activity. The checks use the URL
                // with one trailing slash removed, so both ".../login/" and ".../login" open
                // LoginActivity.
                if (urlIsLogin(url)) {
                    Intent intent = new Intent(WebActivity.this,LoginActivity.class);
                    startActivity(intent);
                } else if (urlIsRegistration(url)) {
                    Intent intent = new Intent(WebActivity.this,RegistrationActivity.class);
                    startActivity(intent);
                } else if (urlIsHomePage(url)) {
                    Intent intent = new Intent(WebActivity.this,NavigationActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are never loaded
                handler.cancel();
            }



        });
        // Clearing before the first load means each activity start begins with an empty cache and
        // history.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLongTermCookie(longTermCookie);
        webView.setLangCookie(lang);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A newer request replaces an unanswered one. The old callback first gets null, so
                // that request is not left waiting.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                // Narrows whatever types the page asked for down to images.
                intent.setType("image/*");

                try {
                    startActivityForResult(intent, WebActivity.REQUEST_SELECT_FILE_WV);
                } catch (ActivityNotFoundException e) {
                    // If no app can pick a file, the callback is dropped and false tells the web
                    // view that no chooser was shown.
                    uploadMessage = null;
                    Toast.makeText(getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });




        Intent intent = getIntent();
        String action = intent.getAction();

        // Figure out what to do based on the intent type
        if (Objects.equals(action, Intent.ACTION_VIEW) && intent.getData()!=null) {
            Uri fileUri = intent.getData();
            webView.loadUrl(fileUri.toString());
        }else if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getString(getString(R.string.push_notif_post_url_param)) != null) {
            String link = getIntent().getExtras().getString(getString(R.string.push_notif_post_url_param));
            webView.loadUrl(link);
        }
        else {
            webView.loadUrl("https://twister.example/home");
        }

        // Pulling reloads the current page, and onPageFinished above clears the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(() -> webView.reload());
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hands the file chosen for a web form back to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_FILE_WV && uploadMessage != null) {
            // A cancelled or empty pick is answered with null, meaning no file. Either way the
            // callback is cleared so the next request starts fresh.
            boolean chosen = resultCode == RESULT_OK && data != null && data.getData() != null;
            uploadMessage.onReceiveValue(chosen ? new Uri[]{data.getData()} : null);
            uploadMessage = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history and closes the activity only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * For example, ".../catalog/home/" normalizes to ".../catalog/home" and matches. A URL ending
     * in ".com" or ".app", such as a bare host, also counts as home.
     */
    private boolean urlIsHomePage(String url) {

        url = normalizeUrl(url);
        return url.endsWith("home") || url.endsWith(".com") || url.endsWith(".app") ;
    }

    private boolean urlIsLogin(String url) {
        url = normalizeUrl(url);
        return url.endsWith("login");
    }

    private boolean urlIsRegistration(String url) {

        url = normalizeUrl(url);
        return url.endsWith("registration");
    }

    /**
     * Removes only one trailing slash: "a/login//" becomes "a/login/", which then does not end
     * with "login".
     */
    private String normalizeUrl(String url) {
        if(url.endsWith("/")) {
            url = url.substring(0, url.lastIndexOf("/"));
        }

        return url;
    }

    @Subscribe
    public void handlePushNotification(RemoteMessage remoteMessage) {

        Map<String,String> data = remoteMessage.getData();
        String link = data.get(this.getString(R.string.push_notif_post_url_param));
        String notification = this.getString(R.string.new_notification_message);
        // String.valueOf turns a missing eventType into "null", so the switch falls to default and
        // keeps the generic message instead of throwing.
        switch (String.valueOf(data.get("eventType"))) {
            case "COMMENT_REPLY":
                notification = this.getString(R.string.comment_reply_message);
                break;
            case "COMMENT_RECEIVED_ON_POST":
                notification = this.getString(R.string.new_comment_message);
                break;
            case "FEEDBACK_RECEIVED_ON_POST":
                notification = this.getString(R.string.new_feedback_message);
                break;
            default:
                break;
        }

        // Eight seconds become 8000 ms, given both when the snackbar is created and again through
        // setDuration.
        Snackbar.make(webView, notification, (int)TimeUnit.SECONDS.toMillis(8))
                .setAction(R.string.view_post_notification, new goToNotificationListener(link))
                .setDuration((int)TimeUnit.SECONDS.toMillis(8))
                .show();
    }

    /**
     * Handles the snackbar action by loading the post link taken from the message when it arrived.
     */
    public class goToNotificationListener implements View.OnClickListener {
        final String postLink;


        goToNotificationListener(String postLink) {
            this.postLink = postLink;
        }

        @Override
        public void onClick(View v) {
            webView.loadUrl(postLink);
        }
    }

}
