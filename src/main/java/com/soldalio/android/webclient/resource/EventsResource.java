/*
 * Retrofit interface with one call that fetches the current events list. The locale segment it-IT
 * is fixed in the path, so no other language can be requested through it.
 */
package com.soldalio.android.webclient.resource;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.EventBean;

public interface EventsResource {

    /**
     * Riceve l'elenco degli eventi attuali per l'utente
     *
     * @return serviceResponse
     */
    @GET("rest/v200/events/current/it-IT")
    @Headers( "Accept: application/json")
    Call<ResponseBeanOutput<List<EventBean>>> getCurrentEvents();
}
