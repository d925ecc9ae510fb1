package com.soldalio.android.activity;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the classes that have none of their own, such as the
 * service client.
 */
public class App extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created; read it only after
     * that.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
