/*
 * Turns a call that returns a string response into a yes-or-no answer based on the HTTP status
 * alone. The answer is true for exactly 200 and false for any other status or a failed call. It is
 * also false before either callback runs, because the boxed field starts at false and getResult
 * never unboxes null.
 */
package com.soldalio.android.webclient.callback;

import android.util.Log;

import com.soldalio.android.activity.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lantavan.core.bean.output.v200.ResponseBeanOutput;

public class AuthResourceIsLoggedCallback implements Callback<ResponseBeanOutput<String>> {
    SplashActivity activity;
    private Boolean result = false;

    public AuthResourceIsLoggedCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public boolean getResult() {
        return result;
    }
    @Override
    public void onResponse(Call<ResponseBeanOutput<String>> call, Response<ResponseBeanOutput<String>> response) {
        Log.i(this.getClass().getSimpleName(), "On success callback called");
        this.result = response.code() == 200;
    }

    @Override
    public void onFailure(Call<ResponseBeanOutput<String>> call, Throwable t) {
        Log.i(this.getClass().getSimpleName(), "On error callback called");
        this.result = false;
    }
}
