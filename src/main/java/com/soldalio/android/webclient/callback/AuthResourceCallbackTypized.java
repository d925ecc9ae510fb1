/*
 * Follows the same flow as the raw-body callback but is typed to a login response. onResponse
 * keeps the cookies parsed by UtilsCallback.retrieveCookies and sets result only when the status
 * is exactly 200, and onFailure, reached on network or conversion errors, leaves result false.
 */
package com.soldalio.android.webclient.callback;

import android.util.Log;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lantavan.core.bean.output.v200.LoginBeanOutput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;

public class AuthResourceCallbackTypized implements Callback<ResponseBeanOutput<LoginBeanOutput>> {

    private boolean result = false;
    private Map<String, String> cookies;

    @Override
    public void onResponse(Call<ResponseBeanOutput<LoginBeanOutput>> call, Response<ResponseBeanOutput<LoginBeanOutput>> response) {
        Log.i(this.getClass().getSimpleName(), "On success callback called");
        cookies = UtilsCallback.retrieveCookies(response);
        result = response.code() == 200;
    }

    @Override
    public void onFailure(Call<ResponseBeanOutput<LoginBeanOutput>> call, Throwable t) {
        Log.i(this.getClass().getSimpleName(), "On error callback called");
        result = false;
    }

    public boolean getResult() {
        return result;
    }

    public String getLongTermCookie() {
        // Until onResponse runs, cookies is still null; after it, this returns null when the
        // response set no rememberMe cookie.
        return cookies.get("rememberMe");
    }


}
