package com.soldalio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import service.stub.ServiceStub;

/**
 * Runs the app the way its host does here, under Robolectric: the content providers of the manifest
 * are created, the settings point the app at the service stand-in, and activities are started and
 * run until their main looper is idle and the service has answered.
 */
public class AppHost {

    public final ServiceStub service;
    public final Context context = RuntimeEnvironment.getApplication();

    public AppHost() throws Exception {
        // Has to run before anything loads Retrofit, which picks its platform only once.
        retrofitAsOnDevice();
        service = new ServiceStub().start();
        // Each content provider in the manifest is created under its authority, so the app's
        // queries reach it.
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class),
                    provider.authority);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_base_url), service.url())
                .putString(context.getString(R.string.pref_image_search_url), service.url())
                .putString(context.getString(R.string.pref_news_feed_url), service.url() + "rss/news")
                .putString(context.getString(R.string.pref_site_url), service.url().replaceAll("/$", ""))
                .commit();
    }

    /**
     * A stored session of the seeded user, as a login leaves it.
     */
    public void loginAs(long uid) {
        String session = service.state().openSession(uid);
        lantavan.core.bean.output.v200.LoginBeanOutput login =
                new lantavan.core.bean.output.v200.LoginBeanOutput(service.state().user(uid));
        com.soldalio.android.activity.LoginActivity.storeSession(context, session, login);
    }

    /**
     * Retrofit hands its answers to the main thread when it runs on Android's VM, as the app
     * expects; it tells that VM by its name when it first loads.
     */
    static void retrofitAsOnDevice() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } finally {
            // Restored in finally, so a failed load does not leave the VM name changed.
            System.setProperty("java.vm.name", vm);
        }
    }

    public void stop() {
        service.stop();
    }

    /**
     * Runs the main looper until the condition holds or ten seconds pass, letting background work
     * (service calls) finish in between.
     */
    public static boolean runUntil(BooleanSupplier condition) {
        // A wall-clock deadline; the 20 ms pauses let background threads make progress.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle, so a condition that is already true returns after one pass;
            // click() uses this to drain the looper once.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is kept and the wait reports failure.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // Timeout. Callers passing () -> false use this as a plain ten-second wait.
        return false;
    }

    public <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        // setup() creates, starts and resumes the activity and makes it visible; tasks posted
        // meanwhile run before it returns.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The activity that this one started, waiting for it up to ten seconds.
     */
    public static Intent nextStarted(Activity activity) {
        // An array, because the lambda cannot assign a local; stays null if nothing starts within
        // ten seconds.
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A tap, then the main looper runs (the app's buttons take one tap a frame).
     */
    public static void click(View view) {
        view.performClick();
        runUntil(() -> true);
    }

    /**
     * The row at this position of the list, scrolled to and laid out.
     */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder row(
            androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling lays out later, so this waits for the row; the result is null after a timeout.
        runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * What a pull on the list does: its refresh listener runs.
     */
    public static void pullToRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) throws Exception {
        // Reads the library's private listener field; a rename in the library breaks this, and a
        // layout with no listener throws here.
        java.lang.reflect.Field listener = layout.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Taps the item with this title in the popup menu on screen.
     */
    public static void choosePopupItem(String title) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = findList(popup.getContentView());
        // Child i is taken as item i, which holds while every item is shown from the top.
        runUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("No popup item " + title);
    }

    /**
     * Depth-first; returns the first ListView, or null if there is none.
     */
    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * The first visible view whose text is the given one, or null.
     */
    public static View viewWithText(View root, String text) {
        // A view that is not visible hides its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the visible text views on the activity's screen, in layout order.
     */
    public static List<String> screenTexts(Activity activity) {
        return screenTextsOf(activity.getWindow().getDecorView());
    }

    public static List<String> screenTextsOf(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; edit fields are TextViews, so typed text counts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
