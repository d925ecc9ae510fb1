/*
 * Retrofit interface for category-grouped scores: one user's scores by id, and top users keyed by
 * string.
 */
package com.soldalio.android.webclient.resource

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.QueryMap

import lantavan.core.bean.output.v200.ResponseBeanOutput
import lantavan.core.bean.v200.ScoreBean

interface ScoreResource {

    @Headers("Accept: application/json")
    @GET("rest/v200/score/byCat/{userId}")
    fun getUserScoresByCategory(@Path("userId") userId: Long): Call<ResponseBeanOutput<List<ScoreBean>>>

    /**
     * Each map entry becomes a query parameter, so an empty map adds none.
     */
    @Headers("Accept: application/json")
    @GET("rest/v200/score/byCat/topUsers")
    fun getTopUsersByCategory(@QueryMap options: Map<String, String>): Call<ResponseBeanOutput<Map<String, List<ScoreBean>>>>
}
