/*
 * Retrofit interface for notifications: it fetches notification details newer than a lastReceived
 * marker and registers push parameters. Results arrive wrapped in ResponseBeanOutput, and the
 * caller enqueues or executes each returned Call.
 */
package com.soldalio.android.webclient.resource

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import lantavan.core.bean.output.v200.ResponseBeanOutput
import lantavan.core.bean.v200.NotificationBeanExtended

interface NotificationResource {

    @Headers("Accept: application/json")
    @GET("rest/v200/notification/details")
    fun getNotifications(
            @Query("lastReceived") lastReceived: String
    ): Call<ResponseBeanOutput<List<NotificationBeanExtended>>>

    /**
     * Multipart request in which token and clientOS travel as separate parts, each passed in as a
     * RequestBody.
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("rest/v200/notification/push/parameters")
    fun setPushParameter(
            @Part("token") token: RequestBody,
            @Part("clientOS") clientOS: RequestBody
    ): Call<ResponseBeanOutput<String>>
}
