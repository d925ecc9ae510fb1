/*
 * Fills WebActivity's toolbar, web view and refresh-container fields from the window's view tree,
 * and clears them again on unbind. Each lookup fails at once if the id is missing or the view has
 * another type. A second unbind throws, because the first one clears target.
 */
package com.soldalio.android.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalio.android.R;
import com.soldalio.android.webView.SMWebView;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target) {
        // Searches the activity's decor view, which covers the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar,
                "field 'mToolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'",
                SMWebView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.webview_swipe_container,
                "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above catches any later call.
        this.target = null;

        target.mToolbar = null;
        target.webView = null;
        target.mSwipeRefreshLayout = null;
    }
}
