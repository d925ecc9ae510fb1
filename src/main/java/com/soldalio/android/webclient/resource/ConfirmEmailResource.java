package com.soldalio.android.webclient.resource;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import lantavan.core.bean.output.v200.LoginBeanOutput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;

/**
 * Registration email confirmation; both calls are form-encoded and answer with login data.
 */
public interface ConfirmEmailResource {
    /**
     * Chiama questo metodo per confermare l'email dell'utente in fase di registrazione
     * @param email         email
     * @param activationCode codice di attivazione
     * @return serviceResponse successo o fallimento
     */

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("rest/v200/registration/confirmEmail")
    Call<ResponseBeanOutput<LoginBeanOutput>> confirmEmail(@Field("email") String email, @Field("activationCode") String activationCode);

    /**
     * Richiede il reinvio dell'email di attivazione
     * @param email     email
     * @return serviceResponse successo o fallimento
     */

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("rest/v200/registration/resendActivationEmail")
    Call<ResponseBeanOutput<LoginBeanOutput>> resendActivationCode(@Field("email") String email);
}
