/*
 * Runs before each request continues down the OkHttp chain. It asks the system for the active
 * network, and when there is none or it is not connected, it throws NoConnectivityException
 * instead of calling proceed. The context comes from App, so the interceptor holds no context of
 * its own.
 */
package com.soldalio.android.webclient.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soldalio.android.activity.App;
import com.soldalio.android.exception.NoConnectivityException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp interceptor that fails a request at once, with NoConnectivityException, while the device
 * has no network connection.
 */
public class ConnectivityInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!isOnline()) {
            throw new NoConnectivityException();
        }
        return chain.proceed(chain.request());
    }

    private boolean isOnline() {
        ConnectivityManager manager =
                (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null network info means there is no active network, and that counts as offline.
        return network != null && network.isConnected();
    }
}
