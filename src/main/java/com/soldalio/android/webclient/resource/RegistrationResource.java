package com.soldalio.android.webclient.resource;

import com.soldalio.android.model.registration.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import lantavan.core.bean.output.v200.LoginBeanOutput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.UserBean;

/**
 * Registration endpoints; both registration overloads post to the same path with different body
 * types.
 */
public interface RegistrationResource {
    /**
     * Registra un utente alla piattaforma
     * @param user      Dati dell'utente da registrare
     * @return          serviceResponse successo o fallimento
     */
    @Deprecated
    @Headers("Accept: application/json")
    @POST("rest/v200/registration")
    Call<ResponseBeanOutput<LoginBeanOutput>> registration(@Body UserBean user);

    /**
     * Registra un utente alla piattaforma
     * @param user      Dati dell'utente da registrare
     * @return          serviceResponse successo o fallimento
     */
    @Headers("Accept: application/json")
    @POST("rest/v200/registration")
    Call<ResponseBeanOutput<LoginBeanOutput>> registration(@Body User user);

    /**
     * Verifica un Email
     * @param email     la mail da verificare
     * @return serviceResponse successo o fallimento
     */
    @GET("rest/v200/registration/checkEmail")
    @Headers("Accept: application/json")
    Call<ResponseBeanOutput<Boolean>> checkEmail(@Query("email") String email);

}
