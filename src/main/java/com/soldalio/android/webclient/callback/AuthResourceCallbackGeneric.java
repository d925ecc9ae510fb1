/*
 * Records the outcome of a call whose body is kept raw. onResponse saves the response cookies and
 * marks success only for status 200, so a 201 or 204 still counts as failure, and onFailure marks
 * failure. getLongTermCookie reads the saved rememberMe cookie, so it needs onResponse to have run
 * first.
 */
package com.soldalio.android.webclient.callback;

import android.util.Log;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthResourceCallbackGeneric implements Callback<ResponseBody> {

    private boolean result = false;
    private Map<String, String> cookies;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.i(getClass().getSimpleName(), "On success callback called");
        cookies = UtilsCallback.retrieveCookies(response);
        result = response.code() == 200;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.i(getClass().getSimpleName(), "On error callback called");
        result = false;
    }

    public boolean getResult() {
        return result;
    }

    public String getLongTermCookie() {
        return cookies.get("rememberMe");
    }
}
