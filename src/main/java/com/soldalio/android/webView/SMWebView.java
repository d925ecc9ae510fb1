/*
 * Wraps the platform WebView so that every page load sends a fixed HIDE_MENU header and is
 * recorded in a URL history. It also writes the rememberMe and lang cookies for the service host
 * and passes scroll changes to one optional listener. Both loadUrl overloads share the header map
 * and the history step, and the cookie setters act on the process-wide CookieManager rather than
 * on this view alone.
 */
package com.soldalio.android.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.soldalio.android.util.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SMWebView extends WebView
{
    public static final String HIDE_MENU = "HIDE_MENU";
    /**
     * Each URL passed to loadUrl is appended unless it equals the last entry, so loading A, A, B
     * records [A, B] while A, B, A records all three.
     */
    private ArrayList<String> history = new ArrayList<String>();

    /**
     * Static, so every instance shares this one map; the static block below gives it its single
     * entry.
     */
    private static final HashMap<String, String> httpHeaders = new HashMap<>();
    static {
        httpHeaders.put(HIDE_MENU, "true");
    }

    public SMWebView(Context context)
    {
        super(context);
    }
    public SMWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public SMWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void loadUrl(String url)
    {
        super.loadUrl(url, httpHeaders);

        if(history.size() == 0 || !url.equals(history.get(history.size() - 1)))
            history.add(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders)
    {
        if(additionalHttpHeaders != null) {
            // The caller's map is changed in place: it gains HIDE_MENU, which replaces any
            // HIDE_MENU value it already held.
            additionalHttpHeaders.putAll(httpHeaders);
            super.loadUrl(url, additionalHttpHeaders);
        }
        else{
            super.loadUrl(url, httpHeaders);
        }

        if(history.size() == 0 || !url.equals(history.get(history.size() - 1)))
            history.add(url);
    }

    public void setLongTermCookie(String longTermCookie) {

        try {
            String formatedCookie = "rememberMe" + "=" + longTermCookie;

            // Clearing with a null callback drops every stored cookie, an earlier lang cookie
            // included, not only the old rememberMe value.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().setCookie("https://service-host.example/", formatedCookie);
        } catch (Exception e) {
            Log.i(SMWebView.class.getSimpleName(), "Error setting rememberMecookie: " + e.getMessage());
        }
    }

    public void setLangCookie(String lang) {

        String supportedLang = LanguageUtil.getSupportedLanguage(lang);
        String fmtLangCookie = "lang" + "=" + supportedLang;

        try {
            CookieManager.getInstance().setCookie("https://service-host.example/", fmtLangCookie);
        } catch (Exception e) {
            Log.i(SMWebView.class.getSimpleName(), "Error setting lang cookie: " + e.getMessage());
        }
    }

    public interface OnScrollChangedCallback {
        void onScrollChange(WebView webView, int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Until a callback is set, or after it is set back to null, scroll events reach only the
        // WebView itself.
        if(mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.mOnScrollChangedCallback = onScrollChangedCallback;
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;
}
