/*
 * Retrofit calls for the session. Password and social login are form-encoded posts, and each
 * returns a LoginBeanOutput inside ResponseBeanOutput. isLogged checks the current login state.
 */
package com.soldalio.android.webclient.resource;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import lantavan.core.bean.output.v200.LoginBeanOutput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;

/**
 * Autenticazione di Twister
 */
public interface AuthResource {

	@FormUrlEncoded
	@Headers({
			"Accept: application/json",
	})
	@POST("rest/v200/login")
	Call<ResponseBeanOutput<LoginBeanOutput>> login(@Field("username") String username, @Field("password") String password, @Field("domain") String domain, @Field("rememberMe") String rememberMe);

	/**
	 * Here rememberMe is a boolean field, while login sends it as a String.
	 */
	@FormUrlEncoded
	@Headers({
			"Accept: application/json",
	})
	@POST("rest/v200/login/social")
	Call<ResponseBeanOutput<LoginBeanOutput>> socialLogin(@Field("accessToken") String accessToken, @Field("provider") String provider, @Field("domain") String domain, @Field("rememberMe") boolean rememberMe);

	/**
	 * A parameterless GET whose payload is a String rather than a login bean.
	 */
	@GET("rest/v200/isLogged")
	@Headers("Accept: application/json")
	Call<ResponseBeanOutput<String>> isLogged();
}
