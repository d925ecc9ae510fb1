package com.soldalio.android.webclient.resource;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.UserBean;
import lantavan.core.bean.v200.UserCounterBean;

/**
 * Profile endpoints; uid is a string for read and update but a Long for counters.
 */
public interface ProfileResource {

    /**
     * Riceve il profilo dell'utente attuale
     *
     * @return serviceResponse
     */
    @Headers("Accept: application/json")
    @GET("rest/v200/profile")
    Call<ResponseBeanOutput<UserBean>> getProfile();

    /**
     * Riceve il profilo dell'utente con uid
     *
     * @return serviceResponse
     */
    @Headers("Accept: application/json")
    @GET("rest/v200/profile")
    Call<ResponseBeanOutput<UserBean>> getProfileWithUid(@Query("uid") String uid);

    /**
     * Riceve i contatori del profilo dell'utente
     *
     * @return serviceResponse
     */
    @Headers("Accept: application/json")
    @GET("rest/v200/profile/counter/{uid}")
    Call<ResponseBeanOutput<UserCounterBean>> getProfileCounters(@Path("uid") Long uid);

    /**
     * Salva i dati del profilo
     *
     * @param user dati del profilo
     * @return serviceResponse
     */
    @Headers("Accept: application/json")
    @PUT("rest/v200/profile/{uid}")
    Call<ResponseBeanOutput<UserBean>> updateProfile(@Body UserBean user, @Path("uid") String uid);
}
