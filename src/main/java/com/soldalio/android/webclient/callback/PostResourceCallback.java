/*
 * Reduces a call that returns a PostBean response to one flag. The flag is true only when the
 * status is exactly 200, and false for any other status, for a failed call, or before either
 * callback runs. The response body is not read.
 */
package com.soldalio.android.webclient.callback;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.PostBean;

public class PostResourceCallback implements Callback<ResponseBeanOutput<PostBean>> {
    boolean result = false;
    public boolean getResult() {
        return result;
    }

    @Override
    public void onResponse(Call<ResponseBeanOutput<PostBean>> call, Response<ResponseBeanOutput<PostBean>> response) {
        Log.i(getClass().getSimpleName(), "On success callback called");
        this.result = response.code() == 200;
    }

    @Override
    public void onFailure(Call<ResponseBeanOutput<PostBean>> call, Throwable t) {
        Log.i(getClass().getSimpleName(), "On error callback called");
        this.result = false;
    }
}
