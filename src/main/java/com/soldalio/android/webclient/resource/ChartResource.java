/*
 * Retrofit calls that fetch a post's option chart, split either by gender or by dates. Both put
 * the post id, as a String, into the path and return a Chart.
 */
package com.soldalio.android.webclient.resource;

import com.soldalio.android.model.bean.Chart;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import lantavan.core.bean.output.v200.ResponseBeanOutput;

/**
 * Chiamate informazioni delle card
 */

public interface ChartResource {

    @GET("rest/v200/options/bygender/{postId}")
    @Headers("Accept: application/json")
    Call<ResponseBeanOutput<Chart>> getChartByGender(@Path("postId") String postId);

    @GET("rest/v200/options/bydates/{postId}")
    @Headers("Accept: application/json")
    Call<ResponseBeanOutput<Chart>> getChartByDate(@Path("postId") String postId);
}
