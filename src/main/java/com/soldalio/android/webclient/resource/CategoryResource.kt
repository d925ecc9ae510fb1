/*
 * Retrofit interface for the category endpoints: fetching categories for a language, and reading
 * or replacing the category filter. Every call requests JSON and returns a Call wrapping
 * ResponseBeanOutput.
 */
package com.soldalio.android.webclient.resource

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import lantavan.core.bean.output.v200.CategoryBeanOutput
import lantavan.core.bean.output.v200.ResponseBeanOutput

interface CategoryResource {

    @Headers("Accept: application/json")
    @GET("rest/v200/categories/{lang}")
    fun categories(@Path("lang") lang: String): Call<ResponseBeanOutput<List<CategoryBeanOutput>>>

    @Headers("Accept: application/json")
    @GET("rest/v200/filter")
    fun getCategoryFilters(): Call<ResponseBeanOutput<List<Int>>>

    /**
     * Sends the filter as one form-encoded string field, filString, while reading it back returns
     * a list of integers.
     */
    @FormUrlEncoded
    @POST("rest/v200/filter")
    fun setCategoryFilters(@Field("filString") categories: String): Call<ResponseBeanOutput<String>>
}
