/*
 * Decides where links followed inside the web view go. A URL whose host is one of two service
 * domains, or a subdomain of them, is loaded back into the same view, and any other URL is handed
 * to the system as an ACTION_VIEW intent. Both override variants return true, so the WebView never
 * carries out the navigation itself.
 */
package com.soldalio.android.webView;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class SMWebViewClient extends WebViewClient {

    private final Context mContext;

    protected SMWebViewClient(Context context){
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        if (urlIsTwister(request.getUrl().toString())){
            view.loadUrl(request.getUrl().toString());
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            // A link that no installed app opens is left where it is.
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (urlIsTwister(url)){
            view.loadUrl(url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Unlike the request-based variant, this one adds FLAG_ACTIVITY_NEW_TASK, which lets
            // startActivity succeed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A link that no installed app opens is left where it is.
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    // Own hosts stay in the web view, everything else opens externally
    private boolean urlIsTwister(String url){

        String host = Uri.parse(url).getHost();
        // URLs without a host, such as mailto: links, are treated as external.
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return hostMatches(host, "legacy-host.example") || hostMatches(host, "service-host.example");
    }

    private static boolean hostMatches(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
